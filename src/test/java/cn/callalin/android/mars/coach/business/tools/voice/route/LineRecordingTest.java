package cn.callalin.android.mars.coach.business.tools.voice.route;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.android.mars.Taps;
import cn.callalin.android.mars.coach.Subject;
import cn.callalin.android.mars.coach.business.tools.voice.http.VoiceApi;
import cn.callalin.android.mars.coach.business.tools.voice.mocks.activity.MocksExamDetailActivity;
import cn.callalin.android.mars.coach.business.tools.voice.mocks.activity.SelectExamStudentActivity;
import cn.callalin.android.mars.coach.business.tools.voice.mocks.fragment.MockExamOptionsDialog;
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteItemModel;
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel;
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.AddLineLightVoiceActivity;
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.LineEditActivity;
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.LinePreviewActivity;
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.MockExamActivity;
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.PickLineActivity;
import cn.callalin.android.mars.coach.business.tools.voice.route.http.LineApi;
import cn.callalin.android.mars.coach.business.tools.voice.route.http.VoiceBroadcastRouteApi;
import cn.callalin.android.mars.coach.business.tools.voice.route.location.GpsManager;
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel;
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view.NearbyLineView;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.core.MarsPreferences;
import cn.callalin.android.mars.uicore.view.guide.GuideViewArrow;
import com.baidu.location.BDLocation;
import start.ShadowGifDrawable;
import start.ShadowGifInfoHandle;

import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static cn.callalin.android.mars.coach.business.tools.voice.VoiceScreens.call;
import static cn.callalin.android.mars.coach.business.tools.voice.VoiceScreens.settle;
import static cn.callalin.android.mars.coach.business.tools.voice.VoiceScreens.shown;
import static cn.callalin.android.mars.coach.business.tools.voice.VoiceScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 模考线路: a new line's name is checked, a line is recorded point by point at GPS fixes, listed with its length, opened for the mock exam and from its menu, and hand-judged in the exam, whose title bar shows its arrow, timer, score and each control apart, each tap doing its own job; a nearby line is copied from its menu, used by no one yet, and an edited copy keeps the names of its untouched rows; the line editor opens on its map, shows a good GPS fix as good, and saves from its title bar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifDrawable.class, ShadowGifInfoHandle.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class LineRecordingTest {

    /** The mock exam's voice list listens for the user (weakly, so a closed page goes); a page left open here would reload in a later test's sign-in. */
    @After
    public void forgetOpenPages() {
        MarsUserManager.getInstance().listeners.clear();
    }

    @Test
    public void aLineNameWithABannedWordIsRefused() throws Exception {
        SubjectManager.INSTANCE.saveSubject(Subject.TWO);
        signIn();
        Activity host = host();
        AddLineLightVoiceActivity.Companion.start(host);
        Activity naming = startNext(host, AddLineLightVoiceActivity.class);
        EditText name = naming.findViewById(R.id.route_name);
        name.setText("东三环赌博线");
        naming.findViewById(R.id.done_button).performClick();
        pump(1000);
        assertEquals("线路名称有违禁词，请修改", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(naming).peekNextStartedActivity());
        name.setText("海淀驾校二号线");
        naming.findViewById(R.id.done_button).performClick();
        pump(1000);
        UploadRouteModel line = (UploadRouteModel) ScreenSteps.opened(naming, PickLineActivity.class.getName()).getSerializableExtra("__extra_route_model__");
        assertEquals("海淀驾校二号线", line.routeName);
    }

    @Test
    public void aLineIsRecordedAtGpsFixesListedWithItsLengthAndOpensInTheMockExam() throws Exception {
        SubjectManager.INSTANCE.saveSubject(Subject.TWO);
        signIn();
        call(() -> {
            new VoiceApi().createVoice(String.valueOf(Subject.TWO.getVoicePackageId()), "直行一", "请保持直线行驶");
            return new VoiceApi().createVoice(String.valueOf(Subject.TWO.getVoicePackageId()), "左转一", "前方路口左转");
        });
        Activity host = host();
        UploadRouteModel named = new UploadRouteModel();
        named.routeName = "东三环考场一号线";
        named.lightType = LineLightType.NO.getType();
        PickLineActivity.Companion.start(host, named);
        PickLineActivity pick = startNext(host, PickLineActivity.class);
        waitFor(() -> shown(pick, "左转一") != null);
        double[][] points = {{39.9000, 116.4000}, {39.9015, 116.4000}, {39.9030, 116.4005}};
        String[] voices = {"直行一", "左转一", "直行一"};
        for (int i = 0; i < points.length; i++) {
            BDLocation fix = new BDLocation();
            fix.setLocType(BDLocation.TYPE_GPS_LOCATION);
            fix.setRadius(5);
            fix.setLatitude(points[i][0]);
            fix.setLongitude(points[i][1]);
            new GpsManager.BDLocationListener().onReceiveLocation(fix);
            tap(shown(pick, voices[i]));
        }
        tap(shown(pick, "保存"));
        settle(2000);

        MockExamActivity.Companion.start(host);
        MockExamActivity lines = startNext(host, MockExamActivity.class);
        waitFor(() -> shown(lines, "东三环考场一号线") != null);
        assertEquals("全长339m   3条指令   0人使用过", ((TextView) inRow(shown(lines, "东三环考场一号线"), R.id.lineInfo)).getText().toString());

        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        inRow(shown(lines, "东三环考场一号线"), R.id.linePreview).performClick();
        MocksExamDetailActivity exam = startNext(lines, MocksExamDetailActivity.class);
        waitFor(() -> shown(exam, "东三环考场一号线") != null);

        tap(shown(lines, "附近线路"));
        waitFor(() -> shown(lines, "张教练   示例驾校   0人使用") != null);
    }

    @Test
    public void theMenuOfMyLineOpensItsEditor() throws Exception {
        SubjectManager.INSTANCE.saveSubject(Subject.TWO);
        signIn();
        RouteModel line = call(() -> new LineApi().createRoute(line("北环考场二号线")));
        Activity host = host();
        MockExamActivity.Companion.start(host);
        MockExamActivity lines = startNext(host, MockExamActivity.class);
        waitFor(() -> shown(lines, "北环考场二号线") != null);
        tap(inRow(shown(lines, "北环考场二号线"), R.id.more));
        ShadowLooper.idleMainLooper();
        tap(shown(ShadowDialog.getLatestDialog(), "编辑线路"));
        Intent edit = shadowOf(lines).getNextStartedActivity();
        assertEquals(LineEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(line.routeId, edit.getLongExtra("__extra_route_id__", -1));
    }

    @Test
    public void aHandJudgedDeductionInTheMockExamTakesItsScore() throws Exception {
        SubjectManager.INSTANCE.saveSubject(Subject.THREE);
        signIn();
        RouteModel line = call(() -> new LineApi().createRoute(line("北环考场三号线")));
        Activity host = host();
        MocksExamDetailActivity.startWithRouteId(host, line.routeId);
        MocksExamDetailActivity exam = startNext(host, MocksExamDetailActivity.class);
        tap(exam.findViewById(R.id.btnHandJudge));
        // the drawer slides in as the screen's frames are drawn
        Canvas frame = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            exam.getWindow().getDecorView().draw(frame);
            return shown(exam, "驾驶姿势不正确") != null;
        });
        tap(shown(exam, "驾驶姿势不正确"));
        assertEquals("90分", ((TextView) exam.findViewById(R.id.title_final_score)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneANearbyLineIsCopiedFromItsMenuIntoMyLinesAndOpened() throws Exception {
        SubjectManager.INSTANCE.saveSubject(Subject.TWO);
        signIn();
        Activity host = host();
        MockExamActivity.Companion.start(host);
        MockExamActivity lines = startNext(host, MockExamActivity.class);
        settle(500);
        Taps.tap(text(lines, "附近线路"));
        // the pager slides to the tab as the screen's frames are drawn
        Canvas frame = new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            lines.getWindow().getDecorView().draw(frame);
        }
        assertFalse(myLines().contains("西三环考场一号线"));
        Taps.tap(nearby(lines, "西三环考场一号线").findViewById(R.id.more));
        settle(500);
        Taps.tap(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "添加到我的线路"));
        settle(1000);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(myLines().contains("西三环考场一号线"));
        // a fresh copy: no one has used it yet
        assertTrue(call(() -> new LineApi().getMyRouteList(Subject.TWO.subject, 1)).stream()
                .allMatch(line -> !"西三环考场一号线".equals(line.routeName) || line.routeUseCount == 0));
        Taps.tap(nearby(lines, "西三环考场一号线").findViewById(R.id.more));
        settle(500);
        Taps.tap(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开始使用"));
        settle(1000);
        // the copy opens in the mock exam
        Intent opened = ScreenSteps.opened(lines, MocksExamDetailActivity.class.getName());
        RouteModel copy = (RouteModel) opened.getSerializableExtra("ROUTE_DATA");
        assertEquals("西三环考场一号线", copy.routeName);
        assertTrue(copy.routeId != 961);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheLineEditorOpensOnItsMapNumbersItsInstructionsFromOneAndSaves() throws Exception {
        SubjectManager.INSTANCE.saveSubject(Subject.TWO);
        signIn();
        String two = String.valueOf(Subject.TWO.getVoicePackageId());
        UploadRouteModel named = line("南环考场四号线");
        String[] titles = {"起步", "左转弯", "靠边停车"};
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            RouteItemModel point = new RouteItemModel();
            point.voiceId = call(() -> new VoiceApi().createVoice(two, title, title)).voiceId;
            point.latitude = 39.90 + i * 0.001;
            point.longitude = 116.40;
            named.lineModelList.add(point);
        }
        RouteModel line = call(() -> new LineApi().createRoute(named));
        LineEditActivity edit = editor(line.routeId);
        // a GPS fix of 5 m shows the signal good on the map, and no weak-signal tip on the track
        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.TYPE_GPS_LOCATION);
        fix.setRadius(5);
        fix.setLatitude(39.90);
        fix.setLongitude(116.40);
        new GpsManager.BDLocationListener().onReceiveLocation(fix);
        assertNotNull(text(edit, "GPS信号良好"));
        ViewSwitcher tabs = edit.findViewById(R.id.nav_switcher);
        assertEquals(0, tabs.getDisplayedChild());
        Taps.tap(text(edit, "轨迹"));
        assertEquals(1, tabs.getDisplayedChild());
        assertNull(text(edit, "GPS信号差，请到开阔处"));
        for (int i = 0; i < titles.length; i++) {
            assertEquals(String.valueOf(i + 1), ((TextView) inRow(text(edit, titles[i]), R.id.index)).getText().toString());
        }
        Taps.tap(inRow(text(edit, "起步"), R.id.replace));
        waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "指令顺序：1") != null);
        ShadowDialog.getLatestDialog().dismiss();
        // the title bar's 保存 saves the line, which then opens in the mock exam
        Taps.tap(text(edit, "保存"));
        settle(2000);
        ScreenSteps.opened(edit, MocksExamDetailActivity.class.getName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneAnEditedCopyOfTheNearbyLineKeepsTheNamesOfItsUntouchedRows() throws Exception {
        SubjectManager.INSTANCE.saveSubject(Subject.TWO);
        signIn();
        call(() -> new VoiceApi().createVoice(String.valueOf(Subject.TWO.getVoicePackageId()), "直角转弯", "前方直角转弯"));
        RouteModel copy = call(() -> new LineApi().copyRoute(961));
        LineEditActivity edit = editor(copy.routeId);
        ((EditText) edit.findViewById(R.id.routeName)).setText("西三环考场二号线");
        Taps.tap(edit.findViewById(R.id.saveRouteName));
        settle(1000);
        Taps.tap(text(edit, "轨迹"));
        Taps.tap(inRow(text(edit, "靠边停车"), R.id.replace));
        waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "直角转弯") != null);
        Taps.tap(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "直角转弯"));
        Taps.tap(text(edit, "保存"));
        settle(2000);
        RouteModel saved = call(() -> new VoiceBroadcastRouteApi().viewRoute(copy.routeId));
        assertEquals("西三环考场二号线", saved.routeName);
        assertEquals(Arrays.asList("起步", "直角转弯"), saved.instructionList.stream().map(RouteItemModel::getTitle).collect(Collectors.toList()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onAPhoneTheMockExamsTitleBarShowsEachControlApartAndEachTapDoesItsJob() throws Exception {
        SubjectManager.INSTANCE.saveSubject(Subject.THREE);
        signIn();
        call(() -> new LineApi().createRoute(line("北环考场五号线")));
        Activity host = host();
        MockExamActivity.Companion.start(host);
        MockExamActivity lines = startNext(host, MockExamActivity.class);
        settle(500);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Taps.tap(inRow(text(lines, "北环考场五号线"), R.id.linePreview));
        MocksExamDetailActivity exam = startNext(lines, MocksExamDetailActivity.class);
        settle(4000);
        // the exam runs from the start: its time, score and each control whole in the bar, none over another
        assertEquals("100分", ((TextView) exam.findViewById(R.id.title_final_score)).getText().toString());
        assertEquals("选择学员", ((TextView) exam.findViewById(R.id.title_selected_student)).getText().toString());
        assertApartInTheBar(exam);
        boolean light = MarsPreferences.isVoiceLightOn();
        Taps.tap(exam.findViewById(R.id.title_light_checkbox));
        assertEquals(!light, MarsPreferences.isVoiceLightOn());
        Taps.tap(exam.findViewById(R.id.title_timer));
        assertNull(shadowOf(exam).getNextStartedActivity());
        // a longer name is cut, and every control stays whole beside it
        for (String name : new String[]{"欧阳晓明同学", "司马欧阳晓明同学甲乙丙"}) {
            Taps.tap(exam.findViewById(R.id.title_selected_student));
            Intent pick = shadowOf(exam).getNextStartedActivity();
            assertEquals(SelectExamStudentActivity.class.getName(), pick.getComponent().getClassName());
            StudentItem student = new StudentItem();
            student.name = name;
            shadowOf(exam).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("__extra_selected_exam_student_", (java.io.Serializable) student));
            assertEquals(name, ((TextView) exam.findViewById(R.id.title_selected_student)).getText().toString());
            assertApartInTheBar(exam);
        }
        Taps.tap(exam.findViewById(R.id.title_preview));
        assertEquals(LinePreviewActivity.class.getName(), shadowOf(exam).getNextStartedActivity().getComponent().getClassName());
        Taps.tap(exam.findViewById(R.id.title_edit));
        MockExamOptionsDialog options = (MockExamOptionsDialog) exam.getSupportFragmentManager().getFragments().stream()
                .filter(shown -> shown instanceof MockExamOptionsDialog).findFirst().orElse(null);
        assertNotNull(options);
        options.dismiss();
        // the running exam asks before the arrow leaves it
        Taps.tap(exam.findViewById(R.id.title_back_button));
        Taps.tap(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(exam.isFinishing());
    }

    /** The arrow, the time, the score and each control of the mock exam's title bar whole within the bar, none over another. */
    private static void assertApartInTheBar(Activity exam) {
        Rect bar = new Rect();
        exam.findViewById(R.id.titleView).getGlobalVisibleRect(bar);
        List<Rect> taken = new ArrayList<>();
        for (int id : new int[]{R.id.title_back_button, R.id.title_timer, R.id.title_final_score, R.id.title_light_checkbox,
                R.id.light_text, R.id.title_selected_student, R.id.title_edit, R.id.title_preview}) {
            View view = exam.findViewById(id);
            Rect at = new Rect();
            assertTrue(exam.getResources().getResourceEntryName(id), Taps.shows(view) && view.getGlobalVisibleRect(at)
                    && at.width() == view.getWidth() && at.height() == view.getHeight() && bar.contains(at)
                    && (!(view instanceof TextView) || ((TextView) view).getLineCount() == 1 && (id == R.id.title_selected_student
                    || view.getWidth() >= ((TextView) view).getPaint().measureText(((TextView) view).getText().toString()))));
            for (Rect other : taken) {
                assertFalse(exam.getResources().getResourceEntryName(id), Rect.intersects(at, other));
            }
            taken.add(at);
        }
    }

    /** The line editor of the line, on its map, the guide of a first use tapped away. */
    private static LineEditActivity editor(long routeId) throws Exception {
        Activity host = host();
        LineEditActivity.Companion.start(host, routeId);
        LineEditActivity edit = startNext(host, LineEditActivity.class);
        // the map draws the line half a second after it loads
        settle(1000);
        // on a first use a guide lies over the screen until it is tapped three times
        for (int i = 0; i < 3; i++) {
            View guide = ScreenSteps.find(edit.getWindow().getDecorView(), view -> view instanceof GuideViewArrow);
            if (guide != null) {
                Taps.tap(guide);
            }
        }
        return edit;
    }

    /** The 附近线路 row that shows the line's name. */
    private static View nearby(Activity page, String name) {
        return ScreenSteps.find(page.getWindow().getDecorView(), view -> view instanceof NearbyLineView && text(view, name) != null);
    }

    private static List<String> myLines() throws Exception {
        return call(() -> new LineApi().getMyRouteList(Subject.TWO.subject, 1)).stream().map(line -> line.routeName).collect(Collectors.toList());
    }

    /** The view of this id in the row that shows the line's name. */
    private static View inRow(View name, int id) {
        View row = name;
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    private static UploadRouteModel line(String name) {
        UploadRouteModel line = new UploadRouteModel();
        line.routeName = name;
        line.subject = SubjectManager.INSTANCE.loadSubject().subject;
        line.lineModelList = new ArrayList<>();
        return line;
    }
}
