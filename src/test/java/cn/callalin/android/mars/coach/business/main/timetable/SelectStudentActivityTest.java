package cn.callalin.android.mars.coach.business.main.timetable;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.coach.business.main.timetable.activity.SelectStudentActivity;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Picking students for a course, as the course detail opens it: the tabs and the confirm action. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class SelectStudentActivityTest {

    @Test
    public void courseDetailOpensTheStudentPicker() throws Exception {
        signIn();
        Activity host = host();
        BookingCourseModel course = new BookingCourseModel();
        SelectStudentActivity.start(host, 0, 3, true, new long[]{course.getCourseId()}, null, new long[0], false, course);
        ActivityController<SelectStudentActivity> controller = Robolectric.buildActivity(
                SelectStudentActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        pump(1500);
        SelectStudentActivity select = controller.get();
        assertNotNull(text(select, "选择学员"));
        assertNotNull(text(select, "确认帮学员约课"));
        // closed, it stops hearing the student list
        controller.pause().stop().destroy();
    }
}
