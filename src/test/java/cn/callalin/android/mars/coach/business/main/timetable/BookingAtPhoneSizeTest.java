package cn.callalin.android.mars.coach.business.main.timetable;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.main.timetable.activity.BookingTemplateActivity;
import cn.callalin.android.mars.coach.business.main.timetable.activity.ChooseCourseActivity;
import cn.callalin.android.mars.coach.business.main.timetable.activity.FirstBookingStudentListActivity;
import cn.callalin.android.mars.coach.business.main.timetable.activity.TimeTableActivity;
import cn.callalin.android.mars.coach.business.main.timetable.http.GetCourseListApi;
import cn.callalin.android.mars.coach.business.main.timetable.http.api.DayRestSettingApi;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.CourseDateListModel;
import cn.callalin.android.mars.common.api.CoachStudentImportStudentsApi;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Bookings on a phone: the buttons that book a chosen course, confirm new bookings and save the booking template. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class BookingAtPhoneSizeTest {

    /** Clicks the view that handles clicks on this view (itself, or a row holding it), once it is laid out with a size. */
    private static void click(View view) {
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static boolean booked(String name) throws Exception {
        for (CourseDateListModel day : new GetCourseListApi().getCourseList(new GetCourseListApi.GetCourseRequestData()).courseDateList) {
            for (BookingCourseModel course : day.courseList) {
                for (BookingCourseModel.BookingStudentModel student : course.bookedStudentList == null
                        ? Collections.<BookingCourseModel.BookingStudentModel>emptyList() : course.bookedStudentList) {
                    if (name.equals(student.name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Test
    public void aCourseChosenForAStudentIsBookedAndTheTimetableOffersItToConfirm() throws Exception {
        signIn();
        long student = new CoachStudentImportStudentsApi(Collections.singletonList(2), Collections.singletonList("孙小龙"),
                Collections.singletonList("13900000031")).request().get(0);
        Activity host = host();
        ChooseCourseActivity.startWithStudent(host, student);
        ChooseCourseActivity choose = startNext(host, ChooseCourseActivity.class);
        // the seeded course's day, picked in the date strip as a user does
        ViewGroup days = choose.findViewById(R.id.days_container);
        for (int i = 0; text(choose, "08:00~10:00") == null && i < days.getChildCount(); i++) {
            days.getChildAt(i).performClick();
            pump(200);
        }
        click(text(choose, "08:00~10:00"));
        TextView confirm = choose.findViewById(R.id.btn_reserve_confirm);
        assertEquals("帮学员约课", confirm.getText().toString());
        click(confirm);
        pump(1500);
        assertTrue(booked("孙小龙"));

        TimeTableActivity timetable = startNext(choose, TimeTableActivity.class);
        click(text(timetable, "去确认"));
        assertNotNull(startNext(timetable, FirstBookingStudentListActivity.class));
    }

    @Test
    public void aCourseChosenOnADayIsNotBookedOnceARestDayIsShown() throws Exception {
        signIn();
        long student = new CoachStudentImportStudentsApi(Collections.singletonList(2), Collections.singletonList("孙小虎"),
                Collections.singletonList("13900000032")).request().get(0);
        TimeTableSettingActivityTest.addCourse("2027-01-05");
        new DayRestSettingApi().updateDayRest("2027-01-05", true);
        Activity host = host();
        ChooseCourseActivity.startWithStudent(host, student);
        ChooseCourseActivity choose = startNext(host, ChooseCourseActivity.class);
        // the seeded course picked on its day, then the rest day shown
        TimeTableSettingActivityTest.pickDay(choose.findViewById(R.id.date_container), "12月20日");
        click(text(choose, "08:00~10:00"));
        TimeTableSettingActivityTest.pickDay(choose.findViewById(R.id.date_container), "1月5日");
        click(choose.findViewById(R.id.btn_reserve_confirm));
        pump(1500);
        assertEquals("请先选择课程", ShadowToast.getTextOfLatestToast());
        assertFalse(booked("孙小虎"));
    }

    @Test
    public void theBookingTemplateIsSaved() throws Exception {
        signIn();
        Activity host = host();
        BookingTemplateActivity.start(host);
        BookingTemplateActivity template = startNext(host, BookingTemplateActivity.class);
        click(text(template, "保存"));
        pump(1500);
        assertTrue(template.isFinishing());
        // reopened, the slot keeps its subject and the class time its minutes
        BookingTemplateActivity.start(host);
        template = startNext(host, BookingTemplateActivity.class);
        assertNotNull(text(template, "科二"));
        assertNotNull(text(template, "45分钟/课时"));
    }
}
