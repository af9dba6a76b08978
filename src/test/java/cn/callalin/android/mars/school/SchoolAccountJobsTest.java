package cn.callalin.android.mars.school;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServerTest;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolDetailActivity;
import cn.callalin.android.mars.school.business.main.fragment.SchoolHomePageFragment;
import cn.callalin.android.mars.school.business.student.StudentFragment;
import cn.callalin.android.mars.uicore.view.chart.RingChartView;
import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.android.mars.Taps;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolDetailBaiduMapActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.classtype.ClassTypeActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.classtype.ClassTypeItemView;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.EditCourseActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.OldSchoolBusActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolBusActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.Image;
import cn.callalin.android.mars.coach.business.main.inquiry.daily.InquiryDailyTemplateActivity;
import cn.callalin.android.mars.coach.business.main.inquiry.activity.InquiryActivity;
import cn.callalin.android.mars.coach.business.main.inquiry.discount.activity.CouponActivity;
import cn.callalin.android.mars.coach.business.my.activity.SettingActivity;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.coach.common.view.SelectTypeItemView;
import cn.callalin.android.mars.school.business.coach.CoachFragment;
import cn.callalin.android.mars.school.business.main.activity.SchoolMainActivity;
import cn.callalin.android.mars.school.business.main.detail.activity.CoachSettledActivity;
import cn.callalin.android.mars.school.business.main.detail.activity.SchoolStudentDetailActivity;
import cn.callalin.android.mars.school.business.main.detail.activity.SchoolViewDetailActivity;
import cn.callalin.android.mars.school.business.main.view.SchoolInfoView;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.EnrollmentTemplateItemView;
import cn.callalin.android.mars.school.business.me.activity.SchoolInfoManageActivity;
import cn.callalin.android.mars.school.business.me.fragment.SchoolMyFragment;
import cn.callalin.android.mars.school.business.verify.SchoolVerifyInfoActivity;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.coach.business.microschool.coach.MicroSiteJobsTest.addCourse;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.tap;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The school account's jobs, from its main page and the screens it opens; and the school's bus pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class SchoolAccountJobsTest {

    /** Signs in as the app does and takes the school role, as a school's account has. */
    private static void signInSchool() throws Exception {
        signIn();
        // a user load still under way would otherwise put the coach's role back
        settle();
        MarsUserManager.getInstance().getMarsUser().setRole(UserRole.JIAXIAO);
    }

    @After
    public void coachAgain() {
        if (MarsUserManager.getInstance().getMarsUser() != null) {
            MarsUserManager.getInstance().getMarsUser().setRole(UserRole.COACH);
        }
    }

    private static SchoolMainActivity schoolMain() throws Exception {
        SchoolMainActivity main = Robolectric.buildActivity(SchoolMainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Lets the server answer and the screen lay out what it was given, as frames pass. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The view of the main page's tab fragment of this type. */
    private static View tab(FragmentActivity main, Class<? extends Fragment> type) {
        for (Fragment shown : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : shown.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) {
                    return page.getView();
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void homeTabShowsTheStatisticsAndOpensThem() throws Exception {
        signInSchool();
        // as on a phone that is touched: the list selects no row (not its footer), and shows its first ones
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        SchoolMainActivity main = schoolMain();
        SchoolInfoView info = (SchoolInfoView) ScreenSteps.find(main.getWindow().getDecorView(), view -> view instanceof SchoolInfoView);
        assertEquals("36", info.getWendaCountItem().getCount().getText().toString());

        info.getViewCountItem().performClick();
        assertEquals(SchoolViewDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        info.getCoachCountItem().performClick();
        assertEquals(CoachSettledActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        info.getStudentCountItem().performClick();
        SchoolStudentDetailActivity students = startNext(main, SchoolStudentDetailActivity.class);
        assertFalse(students.isFinishing());
    }

    @Test
    public void theInquiryTileOpensTheInquiriesOnce() throws Exception {
        signInSchool();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        SchoolMainActivity main = schoolMain();
        SchoolInfoView info = (SchoolInfoView) ScreenSteps.find(main.getWindow().getDecorView(), view -> view instanceof SchoolInfoView);
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        info.getInquiryItem().performClick();
        settle();
        int opened = 0;
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            opened += started.getComponent() != null && InquiryActivity.class.getName().equals(started.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, opened);
    }

    @Test
    public void myTabRowsOpenTheirScreens() throws Exception {
        signInSchool();
        SchoolMainActivity main = schoolMain();
        View my = tab(main, SchoolMyFragment.class);
        tap(my, "驾校基本信息");
        assertEquals(SchoolVerifyInfoActivity.class, next());
        tap(my, "展示信息管理");
        assertEquals(SchoolInfoManageActivity.class, next());
        tap(my, "我的优惠券");
        assertEquals(CouponActivity.class, next());
        tap(my, "招生活动");
        assertEquals(InquiryDailyTemplateActivity.class, next());
        RecyclerView rows = (RecyclerView) ScreenSteps.find(my, view -> view instanceof RecyclerView);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        settle();
        tap(my, "设置");
        assertEquals(SettingActivity.class, next());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheMyTabsSchoolCardOpensTheSchoolsPageAndTheVerification() throws Exception {
        signInSchool();
        SchoolMainActivity main = schoolMain();
        // the 我的 tab
        ((ViewPager) ScreenSteps.find(main.getWindow().getDecorView(), view -> view instanceof ViewPager)).setCurrentItem(3, false);
        settle();
        View my = tab(main, SchoolMyFragment.class);
        Taps.tap(text(my, "驾校名片"));
        assertEquals(SchoolDetailActivity.class, next());
        // a school not yet verified is asked to
        Taps.tap(text(my, "去认证"));
        assertEquals(SchoolInfoManageActivity.class, next());
    }

    /** The screen that the app was last asked to start. */
    private static Class<?> next() throws ClassNotFoundException {
        return Class.forName(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void coachTabListsTheSchoolsCoaches() throws Exception {
        signInSchool();
        // as on a phone that is touched: the list selects no row, and shows its first ones
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        SchoolMainActivity main = schoolMain();
        View coaches = tab(main, CoachFragment.class);
        assertNotNull(text(coaches, "张教练"));
        assertNotNull(text(coaches, "李教练"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void classTypeInfoListsTheSchoolsCoursesAndDeletesEach() throws Exception {
        signInSchool();
        addCourse("C2", "", 5310);
        addCourse("C1", "", 5420);
        Activity host = host();
        ClassTypeActivity.Companion.start(host);
        ClassTypeActivity classes = startNext(host, ClassTypeActivity.class);
        settle();
        assertNotNull(text(classes, "￥4800"));
        // each row after the first, scrolled to, is deleted from its own 删除
        for (String price : new String[]{"￥5310", "￥5420"}) {
            ScreenSteps.waitFor(() -> text(classes, price) != null);
            View row = text(classes, price);
            while (!(row instanceof ClassTypeItemView)) {
                row = (View) row.getParent();
            }
            row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
            Taps.tap(((ClassTypeItemView) row).getDeleteButton());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ScreenSteps.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && text(classes, price) == null);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void changingOnlyTheSeededCoursesPriceKeepsItsClassName() throws Exception {
        signInSchool();
        Activity host = host();
        // 4700, then back to the seeded 4800: the form opens with the class name each time
        for (int price : new int[]{4700, 4800}) {
            ClassTypeActivity.Companion.start(host);
            ClassTypeActivity classes = startNext(host, ClassTypeActivity.class);
            View row = text(classes, "C1  普通班");
            while (!(row instanceof ClassTypeItemView)) {
                row = (View) row.getParent();
            }
            Taps.tap(((ClassTypeItemView) row).getEditButton());
            EditCourseActivity edit = startNext(classes, EditCourseActivity.class);
            ((EditText) edit.findViewById(R.id.course_price)).setText(String.valueOf(price));
            text(edit, "保存").performClick();
            ScreenSteps.waitFor(edit::isFinishing);
            ClassTypeActivity.Companion.start(host);
            ClassTypeActivity again = startNext(host, ClassTypeActivity.class);
            assertNotNull(text(again, "C1  普通班"));
            assertNotNull(text(again, "￥" + price));
            // the pick-up that the course was saved with
            assertEquals("班车接送", ((ClassTypeItemView) text(again, "C1  普通班").getParent().getParent()).getDesc().getText().toString());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void studentTabShowsThePassRateOfTheMockExamsHeld() throws Exception {
        for (String score : new String[]{"95", "72"}) {
            ApiServerTest.call("/api/open/v3/admin/exam-summary/create.htm", "{\"subject\":1,\"avgScore\":" + score + ",\"lastExamTime\":" + System.currentTimeMillis() + "}");
        }
        signInSchool();
        SchoolMainActivity main = schoolMain();
        View students = tab(main, StudentFragment.class);
        assertNotEquals("数据出错，请重试", ShadowToast.getTextOfLatestToast());
        RingChartView chart = students.findViewById(R.id.ring_chart_view);
        assertEquals(2, chart.data.size());
        assertEquals("合格", chart.data.get(0).name);
        assertEquals(0.5f, chart.data.get(0).percent, 0.001f);
        students.findViewById(R.id.kemu4_tab).performClick();
        assertNotEquals("数据出错，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void homeTabShowsThePosterAndActivityTemplates() throws Exception {
        signInSchool();
        SchoolMainActivity main = schoolMain();
        ListView list = (ListView) ScreenSteps.find(tab(main, SchoolHomePageFragment.class), view -> view instanceof ListView);
        boolean poster = false;
        boolean activity = false;
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            settle();
            TextView title = text(list, "暑期学车招生海报");
            if (title != null) {
                // the card's title stands below its picture
                View picture = ((EnrollmentTemplateItemView) title.getParent()).getImgEnrollmentTemplate();
                assertTrue(picture.getHeight() > 0 && title.getTop() >= picture.getBottom());
                poster = true;
            }
            activity |= text(list, "砸金蛋抽奖招生") != null;
            // each of a row's three cards is filled: none shows without its title
            assertNull(ScreenSteps.find(list, view -> view instanceof EnrollmentTemplateItemView && view.isShown()
                    && ((EnrollmentTemplateItemView) view).getTemplateName().length() == 0));
        }
        assertTrue(poster && activity);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void infoManageCountsTheFieldsTheSchoolSets() throws Exception {
        signInSchool();
        SchoolInfoManageActivity before = Robolectric.buildActivity(SchoolInfoManageActivity.class).setup().get();
        settle();
        int fields = count(before, R.id.training_field_setting);
        int exams = count(before, R.id.exam_field_setting);
        ApiServerTest.call("/api/open/jiaxiao/admin/train-field/create-or-update.htm", "name=" + URLEncoder.encode("东区训练场", "UTF-8"));
        ApiServerTest.call("/api/open/jiaxiao/admin/exam-field/create-or-update.htm", "name=" + URLEncoder.encode("北区考场", "UTF-8"));
        SchoolInfoManageActivity manage = Robolectric.buildActivity(SchoolInfoManageActivity.class).setup().get();
        settle();
        assertEquals(fields + 1, count(manage, R.id.training_field_setting));
        assertEquals(exams + 1, count(manage, R.id.exam_field_setting));
        // with a course, a training field and an exam field set, nothing is left to complete
        assertEquals(View.GONE, manage.findViewById(R.id.info_manage_container).getVisibility());
    }

    /** The number a row of the info page shows, 0 while it reads 未设置. */
    private static int count(Activity page, int row) {
        String content = ((SelectTypeItemView) page.findViewById(row)).getContent().getText().toString();
        return content.isEmpty() ? 0 : Integer.parseInt(content);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void detailPreviewShowsTheCoursesAndAddressSet() throws Exception {
        signInSchool();
        addCourse("C2", "周末班", 5300, "周六周日练车");
        ApiServerTest.call("/api/open/v3/admin/jiaxiao-admin/update.htm", "address=" + URLEncoder.encode("北京市朝阳区幸福路1号", "UTF-8"));
        SchoolInfoManageActivity manage = Robolectric.buildActivity(SchoolInfoManageActivity.class).setup().get();
        text(manage, "预览驾校详情").performClick();
        SchoolDetailActivity detail = startNext(manage, SchoolDetailActivity.class);
        assertNotNull(text(detail, "C2 周末班 ￥5300"));
        assertNotNull(text(detail, "周六周日练车"));
        // a tap on the address opens the school's map at that address
        Taps.tap(text(detail, "北京市朝阳区幸福路1号"));
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(SchoolDetailBaiduMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("北京市朝阳区幸福路1号", map.getStringExtra(SchoolDetailBaiduMapActivity.EXTRA_TIP_INFO));
    }

    @Test
    public void busRoutePicturesShowInBothBusPages() throws Exception {
        signIn();
        ArrayList<Image> pictures = new ArrayList<>();
        for (String name : new String[]{"1.jpg", "2.jpg"}) {
            Image picture = new Image();
            picture.url = "http://localhost/bus/" + name;
            pictures.add(picture);
        }
        Activity host = host();
        SchoolBusActivity.Companion.start(host, pictures);
        SchoolBusActivity bus = startNext(host, SchoolBusActivity.class);
        settle();
        assertEquals(2, ((RecyclerView) bus.findViewById(R.id.recycler_view)).getChildCount());
        OldSchoolBusActivity.Companion.start(host, pictures);
        OldSchoolBusActivity oldBus = startNext(host, OldSchoolBusActivity.class);
        settle();
        assertEquals(2, ((RecyclerView) oldBus.findViewById(R.id.recyclerView)).getChildCount());
    }
}
