package cn.callalin.android.mars.coach.business.tools.voice.route;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.Subject;
import cn.callalin.android.mars.coach.business.tools.voice.http.VoiceApi;
import cn.callalin.android.mars.coach.business.tools.voice.mocks.activity.MocksExamDetailActivity;
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel;
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.AddLineLightVoiceActivity;
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.LineEditActivity;
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.MockExamActivity;
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.PickLineActivity;
import cn.callalin.android.mars.coach.business.tools.voice.route.http.LineApi;
import cn.callalin.android.mars.coach.business.tools.voice.route.location.GpsManager;
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel;
import com.baidu.location.BDLocation;
import start.ShadowGifDrawable;
import start.ShadowGifInfoHandle;

import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.tools.voice.VoiceScreens.call;
import static cn.callalin.android.mars.coach.business.tools.voice.VoiceScreens.settle;
import static cn.callalin.android.mars.coach.business.tools.voice.VoiceScreens.shown;
import static cn.callalin.android.mars.coach.business.tools.voice.VoiceScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 模考线路: a new line's name is checked, a line is recorded point by point at GPS fixes, listed with its length, opened for the mock exam and from its menu, and hand-judged in the exam. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifDrawable.class, ShadowGifInfoHandle.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class LineRecordingTest {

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
        UploadRouteModel line = (UploadRouteModel) shadowOf(naming).getNextStartedActivity().getSerializableExtra("__extra_route_model__");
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
