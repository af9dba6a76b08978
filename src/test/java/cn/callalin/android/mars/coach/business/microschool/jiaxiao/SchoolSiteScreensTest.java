package cn.callalin.android.mars.coach.business.microschool.jiaxiao;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CoachIntroduceActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CourseDetailActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.PicRecyclerViewActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolBusMapActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolDetailActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolDetailBaiduMapActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.ShowAllActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model.CoachDetailModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment.PicRecyclerViewFragment;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertNotNull;

/** The pages a school's or coach's detail opens ("more", a course, the map), with what the detail hands them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class SchoolSiteScreensTest {

    @Test
    public void coachIntroductionShowsInFull() throws Exception {
        signIn();
        Activity host = host();
        CoachDetailModel coach = new CoachDetailModel();
        coach.introduction = "十年教龄，科二科三一把过";
        CoachIntroduceActivity.start(host, coach);
        CoachIntroduceActivity introduce = startNext(host, CoachIntroduceActivity.class);
        assertNotNull(text(introduce, "教练简介"));
        assertNotNull(text(introduce, "十年教龄，科二科三一把过"));
    }

    @Test
    public void schoolCourseOpensWithItsDetails() throws Exception {
        signIn();
        Activity host = host();
        SchoolDetailActivity.launch(host, "2001");
        SchoolDetailActivity school = startNext(host, SchoolDetailActivity.class);
        View row = text(school, "C1 普通班 ￥4800");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        CourseDetailActivity course = startNext(school, CourseDetailActivity.class);
        assertNotNull(text(course, "周一至周日均可练车"));
        assertNotNull(text(course, "包接送"));
        assertNotNull(text(course, "已有120人报名"));
    }

    @Test
    public void schoolIntroductionShowsInFull() throws Exception {
        signIn();
        Activity host = host();
        JiaXiaoDetail school = new JiaXiaoDetail().setName("示例驾校").setIntroduction("老牌驾校，场地宽敞");
        ShowAllActivity.start(host, school, ShowAllActivity.INTRODUCE);
        ShowAllActivity all = startNext(host, ShowAllActivity.class);
        assertNotNull(text(all, "全部简介"));
        assertNotNull(text(all, "老牌驾校，场地宽敞"));
    }

    @Test
    public void schoolPicturesOpenOnAllTypes() throws Exception {
        signIn();
        Activity host = host();
        PicRecyclerViewActivity.Companion.start(host, 2001, PicRecyclerViewFragment.Companion.getTYPE_ID_ONE(), true, "");
        PicRecyclerViewActivity pictures = startNext(host, PicRecyclerViewActivity.class);
        assertNotNull(text(pictures, "全部"));
    }

    @Test
    public void schoolBusMapShowsTheLineStatus() throws Exception {
        signIn();
        Activity host = host();
        SchoolBusMapActivity.Companion.start(host);
        SchoolBusMapActivity bus = startNext(host, SchoolBusMapActivity.class);
        assertNotNull(bus.findViewById(R.id.bus_line_status));
        assertNotNull(bus.findViewById(R.id.rv_stations));
    }

    @Test
    public void schoolMapOpensUnderItsTitle() throws Exception {
        signIn();
        Activity host = host();
        JiaXiaoDetail school = new JiaXiaoDetail().setName("示例驾校").setAddress("北京市朝阳区");
        SchoolDetailBaiduMapActivity.start(host, school.getAddress(), 116.40, 39.90, school);
        SchoolDetailBaiduMapActivity map = startNext(host, SchoolDetailBaiduMapActivity.class);
        assertNotNull(text(map, "地图"));
    }
}
