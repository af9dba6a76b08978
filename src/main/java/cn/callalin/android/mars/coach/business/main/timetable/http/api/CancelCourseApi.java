/*
 * Asks whether a student's course can be cancelled, and cancels it on the coach's side; both calls
 * are GET requests keyed by studentId and courseId.
 */
package cn.callalin.android.mars.coach.business.main.timetable.http.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.main.timetable.http.data.CancelCourseData;
import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * 取消课程相关api
 */
public class CancelCourseApi extends MarsBaseApi {

    public CancelCourseData getCancelCourseInfo(long studentId, long courseId) throws InternalException, ApiException, HttpException {
        // For studentId 7 and courseId 42 the URL ends in
        // "can-cancel-course.htm?studentId=7&courseId=42", and the reply is parsed into
        // CancelCourseData.
        return httpGetData("/api/open/v3/admin/coach-booking-course/can-cancel-course.htm?" +
                "studentId=" + studentId + "&courseId=" + courseId, CancelCourseData.class);
    }

    public boolean coachCancelStudentCourse(long studentId, long courseId) throws InternalException, ApiException, HttpException {
        ApiResponse response = httpGet("/api/open/v3/admin/coach-booking-course/coach-cancel-student-course.htm?" +
                "studentId=" + studentId + "&courseId=" + courseId);
        // True only for a non-null response whose getData(false) is true; isSuccess is not checked
        // here.
        return response != null && response.getData(false);
    }
}
