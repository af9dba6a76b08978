package cn.callalin.android.mars.coach.business.microschool.jiaxiao;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServerTest;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CoachIntroduceActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CourseDetailActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.OldSchoolBusActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.PicRecyclerViewActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolBusMapActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolDetailActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolDetailBaiduMapActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.ShowAllActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model.CoachDetailModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment.PicRecyclerViewFragment;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.Image;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.Taps.shows;
import static cn.callalin.android.mars.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
    @Config(qualifiers = "w360dp-h640dp")
    public void aShuttleBusTripStartsAtTheDevicePositionReportsItAndEnds() throws Exception {
        signIn();
        Activity host = host();
        SchoolBusMapActivity.Companion.start(host);
        ActivityController<SchoolBusMapActivity> page = Robolectric.buildActivity(SchoolBusMapActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        SchoolBusMapActivity bus = page.get();
        pump(1500);
        tap(text(bus, "查看路线"));
        waitFor(() -> text(bus, "1号线") != null);
        tap(text(bus, "1号线"));
        waitFor(() -> text(bus, "京A12345") != null);
        tap(text(bus, "京A12345"));
        place(39.8950, 116.3210);
        slide(text(bus, "滑动开始行程"));
        waitFor(() -> lastTrip().getIntValue("code") == 1);
        assertEquals("北京西站", lastTrip().getString("beginStation"));
        // the bus moves on: the position it reports each second follows it
        place(39.9100, 116.3150);
        waitFor(() -> lastTrip().getDoubleValue("latitude") == 39.91);
        slide(text(bus, "滑动结束行程"));
        tap(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "结束行程"));
        waitFor(bus::isFinishing);
        assertEquals(0, lastTrip().getIntValue("code"));
        page.destroy();
    }

    /** The position that the device's location service holds, which the location SDK hands on within its second. */
    private static void place(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Drags the slider's knob across the screen, as a finger does. */
    private static void slide(View knob) {
        assertTrue(shows(knob));
        int[] at = new int[2];
        knob.getLocationInWindow(at);
        float x = at[0] + knob.getWidth() / 2f;
        float y = at[1] + knob.getHeight() / 2f;
        View root = knob.getRootView();
        long time = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x + root.getWidth() * i / 10f, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x + root.getWidth(), y, 0));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** The server's answer to the running-trip check, as the home asks it. */
    public static JSONObject lastTrip() {
        try {
            return ApiServerTest.call("/api/open/v3/coach-shuttle-bus/check-last-trip.htm", null).getJSONObject("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheSchoolMapsShuttleBusRowCountsThePicturesAndOpensThem() throws Exception {
        signIn();
        Image front = new Image();
        front.url = "http://localhost:18731/images/bus-front.jpg";
        Image side = new Image();
        side.url = "http://localhost:18731/images/bus-side.jpg";
        for (int buses : new int[]{0, 2}) {
            Activity host = host();
            JiaXiaoDetail school = new JiaXiaoDetail().setName("示例驾校").setAddress("北京市朝阳区");
            school.setShuttleBusList(Arrays.asList(front, side).subList(0, buses));
            SchoolDetailBaiduMapActivity.start(host, school.getAddress(), 116.40, 39.90, school);
            SchoolDetailBaiduMapActivity map = startNext(host, SchoolDetailBaiduMapActivity.class);
            if (buses == 0) {
                // a school without buses shows no bus row to tap
                assertFalse(shows(map.shuttleBusLayout));
                continue;
            }
            assertNotNull(text(map.shuttleBusLayout, "班车"));
            assertNotNull(text(map.shuttleBusLayout, "2张"));
            tap(map.shuttleBusLayout);
            assertEquals(OldSchoolBusActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
