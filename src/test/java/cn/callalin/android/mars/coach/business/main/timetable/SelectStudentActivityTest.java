package cn.callalin.android.mars.coach.business.main.timetable;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.android.mars.coach.business.main.timetable.activity.SelectStudentActivity;
import cn.callalin.android.mars.coach.business.tools.student.StudentManager;
import cn.callalin.android.mars.common.api.CoachStudentImportStudentsApi;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;
import start.ShadowGifDrawable;

import java.util.Collections;

import static cn.callalin.android.mars.Taps.shows;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking students for a course, as the course detail opens it: the tabs and the confirm action. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class SelectStudentActivityTest {

    /** The picker as the course detail opens it, for a new course. */
    private static ActivityController<SelectStudentActivity> pickerForACourse() throws Exception {
        signIn();
        Activity host = host();
        BookingCourseModel course = new BookingCourseModel();
        SelectStudentActivity.start(host, 0, 3, true, new long[]{course.getCourseId()}, null, new long[0], false, course);
        ActivityController<SelectStudentActivity> controller = Robolectric.buildActivity(
                SelectStudentActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        pump(1500);
        return controller;
    }

    @Test
    public void courseDetailOpensTheStudentPicker() throws Exception {
        ActivityController<SelectStudentActivity> controller = pickerForACourse();
        SelectStudentActivity select = controller.get();
        assertNotNull(text(select, "选择学员"));
        assertNotNull(text(select, "确认帮学员约课"));
        // closed, it stops hearing the student list
        controller.pause().stop().destroy();
    }

    @Test
    public void aStudentAddedWhileThePickerIsOpenJoinsItsList() throws Exception {
        ActivityController<SelectStudentActivity> controller = pickerForACourse();
        int group = (int) StudentManager.getInstance().getGroupList().get(0).getGroup();
        // a student imported into the group shown, after which the student list reloads
        new CoachStudentImportStudentsApi(Collections.singletonList(group), Collections.singletonList("周新学员"),
                Collections.singletonList("13900001234")).request();
        StudentManager.getInstance().loadStudentGroups(true, null);
        pump(1500);
        assertTrue(shows(text(controller.get(), "周新学员")));
        // each of the group's students once
        ListView list = (ListView) ScreenSteps.find(controller.get().getWindow().getDecorView(),
                view -> view instanceof ListView && text(view, "周新学员") != null);
        assertEquals(StudentManager.getInstance().getGroup(group).getStudentList().size(), list.getCount());
        controller.pause().stop().destroy();
    }
}
