package cn.callalin.android.mars.coach.business.main.timetable;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.main.timetable.activity.BookingTemplateActivity;
import cn.callalin.android.mars.coach.business.main.timetable.activity.TimeTableSettingActivity;
import cn.callalin.android.mars.coach.business.main.timetable.http.api.ReserveCourseApi;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.Taps.shows;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course settings: a coach of a school gets the advanced settings, which open the booking templates. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class TimeTableSettingActivityTest {

    @Test
    public void advancedSettingsOpenTheBookingTemplates() throws Exception {
        signIn();
        Activity host = host();
        TimeTableSettingActivity.start(host);
        TimeTableSettingActivity settings = startNext(host, TimeTableSettingActivity.class);

        text(settings, "高级设置").performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(BookingTemplateActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheBookingSwitchHidesTheSettingsWhileTheServiceIsStopped() throws Exception {
        signIn();
        Activity host = host();
        BookingTemplateActivity.start(host);
        BookingTemplateActivity template = startNext(host, BookingTemplateActivity.class);
        assertTrue(shows(template.findViewById(R.id.booking_before)));
        template.findViewById(R.id.bogus_checkbox).performClick();
        pump(1000);
        assertFalse(shows(template.findViewById(R.id.booking_before)));
        assertNotNull(text(template, "您已停止约课服务，可点击开关再次开启"));
        assertTrue(new ReserveCourseApi().isCourseClosed());
        template.findViewById(R.id.bogus_checkbox).performClick();
        pump(1000);
        assertTrue(shows(template.findViewById(R.id.booking_before)));
        assertFalse(new ReserveCourseApi().isCourseClosed());
    }
}
