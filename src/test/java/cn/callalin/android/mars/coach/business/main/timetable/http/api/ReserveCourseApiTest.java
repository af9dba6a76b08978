package cn.callalin.android.mars.coach.business.main.timetable.http.api;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.CoreTestApplication;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The coach closes the booking service, and opens it again, as the timetable's switch does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class ReserveCourseApiTest {

    @Test
    public void closingAndOpeningTheBookingServiceIsReadBack() throws Exception {
        ApiServer.start();
        try {
            assertTrue(new ReserveCourseApi().close(false));
            assertTrue(new ReserveCourseApi().isCourseClosed());
        } finally {
            assertTrue(new ReserveCourseApi().open());
        }
        assertFalse(new ReserveCourseApi().isCourseClosed());
    }
}
