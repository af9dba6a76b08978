/*
 * Fetches one student's lesson-count statistics with a GET request whose path carries the student
 * id as a query parameter, and parses the response data into StudentLessonsStatisticsModel through
 * the inherited httpGetData.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.http;

import cn.callalin.android.core.utils.Logger;

import android.net.Uri;
import android.support.annotation.Nullable;

import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.StudentLessonsStatisticsModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class LessonStatisticsApi extends MarsBaseApi {

    @Nullable
    public StudentLessonsStatisticsModel fetchStudentLessonsStatistics(long studentId) {
        Uri.Builder uriBuilder = Uri.parse("/api/open/v3/admin/coach-booking-course/student-class-count.htm").buildUpon();
        uriBuilder.appendQueryParameter("studentId", String.valueOf(studentId));
        // Any exception from the request or the parsing is logged and turned into null, so callers
        // see a failure only as a null result.
        try {
            return httpGetData(uriBuilder.toString(), StudentLessonsStatisticsModel.class);
        } catch (Exception e) {
            Logger.error("e", e);
            return null;
        }
    }

}
