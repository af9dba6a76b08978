package cn.callalin.android.mars.coach.business.main.timetable;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.main.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.coach.business.main.timetable.activity.ReserveStudentSelectActivity;
import cn.callalin.android.mars.coach.business.tools.student.StudentManager;
import cn.callalin.android.mars.coach.business.tools.student.activity.AddStudentActivity;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.Taps.shows;
import static cn.callalin.android.mars.Taps.tap;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.tools.voice.VoiceScreens.settle;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a course for students: with the booking service open, the coach's students are offered to confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ReserveStudentSelectActivityTest {

    /** The coach's students as the student list hands them on: one in group 1, none in group 2. */
    private static void oneStudent() {
        StudentItem student = new StudentItem();
        student.setId(71);
        student.setName("李同学");
        StudentGroupDataModel group = new StudentGroupDataModel();
        group.setGroup(1);
        group.setStudentList(new ArrayList<>(Collections.singletonList(student)));
        // the server sends a group that has no students without a student list
        StudentGroupDataModel emptyGroup = new StudentGroupDataModel();
        emptyGroup.setGroup(2);
        StudentManager.getInstance().init(new ArrayList<>(Arrays.asList(emptyGroup, group)));
    }

    /** The picker as the course picker opens it, with the courses chosen, for one student. */
    private static ActivityController<ReserveStudentSelectActivity> pickerForOneCourse() throws Exception {
        signIn();
        oneStudent();
        Activity host = host();
        ReserveStudentSelectActivity.start(host, new long[]{801}, null, false, 1);
        ActivityController<ReserveStudentSelectActivity> controller = Robolectric.buildActivity(
                ReserveStudentSelectActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        pump(1500);
        return controller;
    }

    @Test
    public void studentsAreOfferedWhileTheServiceIsOpen() throws Exception {
        signIn();
        oneStudent();
        Activity host = host();
        ReserveStudentSelectActivity.start(host, new long[]{501}, new long[0], true, 2);
        ActivityController<ReserveStudentSelectActivity> controller = Robolectric.buildActivity(
                ReserveStudentSelectActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        pump(1500);
        ReserveStudentSelectActivity select = controller.get();
        assertEquals(View.VISIBLE, select.findViewById(R.id.student_list_view).getVisibility());
        assertEquals(View.VISIBLE, select.findViewById(R.id.confirm_button).getVisibility());
        assertEquals(View.GONE, select.findViewById(R.id.studentEmptyView).getVisibility());
        // closed, it stops hearing the student list
        controller.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheStudentPickerAddsAStudent() throws Exception {
        ActivityController<ReserveStudentSelectActivity> controller = pickerForOneCourse();
        tap(text(controller.get(), "添加学员"));
        assertEquals(AddStudentActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneAStudentPickedForTheChosenCourseIsBookedAndTheDialogCloses() throws Exception {
        ActivityController<ReserveStudentSelectActivity> controller = pickerForOneCourse();
        tap(text(controller.get(), "李同学"));
        pump(1500);
        // the dialog comes a second after the booking
        settle(1500);
        assertTrue(controller.get().isFinishing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(shows(text(done.getWindow().getDecorView(), "发短信")));
        tap(done.findViewById(R.id.close));
        assertFalse(done.isShowing());
        controller.pause().stop().destroy();
    }
}
