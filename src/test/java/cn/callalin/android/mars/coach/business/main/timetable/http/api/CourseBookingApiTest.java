package cn.callalin.android.mars.coach.business.main.timetable.http.api;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.coach.business.main.timetable.http.GetCourseListApi;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.TBCCourseModel;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.TBCStudentModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A student's booking of a course of the coach's timetable shows under that course in the
 * timetable, waits in the to-be-confirmed list, is confirmed there, and is cancelled by the coach;
 * a booking no longer there can't be cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class CourseBookingApiTest {

    /** the course that seed.json's timetable holds */
    private static final long COURSE_ID = 801;
    private static final long STUDENT_ID = 73;

    @Test
    public void aBookingIsConfirmedThenCancelled() throws Exception {
        ApiServer.start();
        new HelpReserveApi().bookCourse(String.valueOf(COURSE_ID), String.valueOf(STUDENT_ID));
        TBCStudentModel booking = booking();
        assertEquals(0, booking.confirmStatus);
        BookingCourseModel course = new GetCourseListApi().getCourseList(new GetCourseListApi.GetCourseRequestData())
                .courseDateList.stream().flatMap(day -> day.courseList.stream()).filter(one -> one.courseId == COURSE_ID).findFirst().get();
        // other students may be booked on the seeded course too
        assertTrue(course.bookedStudentList.stream().anyMatch(student -> student.studentId == STUDENT_ID));

        assertTrue(new BookableSettingApi().confirmCourse(booking.bookId, 2, false, 0));
        assertEquals(2, booking().confirmStatus);

        assertTrue(new CancelCourseApi().getCancelCourseInfo(STUDENT_ID, COURSE_ID).isCancel());
        assertTrue(new CancelCourseApi().coachCancelStudentCourse(STUDENT_ID, COURSE_ID));
        assertNull(booking());
        assertFalse(new CancelCourseApi().getCancelCourseInfo(STUDENT_ID, COURSE_ID).isCancel());
        assertFalse(new CancelCourseApi().coachCancelStudentCourse(STUDENT_ID, COURSE_ID));
    }

    /** The student's booking of the course in the to-be-confirmed list, or null. */
    private static TBCStudentModel booking() throws Exception {
        for (TBCCourseModel course : new TBCCourseListApi().getWaitConfirmCourseList(false).getItemList()) {
            for (TBCStudentModel student : course.bookedStudentList) {
                if (course.courseId == COURSE_ID && student.studentId == STUDENT_ID) {
                    return student;
                }
            }
        }
        return null;
    }
}
