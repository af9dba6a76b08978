/*
 * Makes two GETs for one student and one course. canCancelCourse asks the server whether
 * cancelling is allowed and returns its CancelCourseData, and coachCancelStudentCourse performs
 * the cancellation. Both build the same studentId and courseId query, so a caller can check first
 * and then cancel with the same ids.
 */
package cn.callalin.android.mars.refactor.business.reservation.http.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.reservation.http.data.CancelCourseData;

/**
 * 教练取消学员的课程
 */
public class CancelCourseApi extends MarsBaseApi {

    public CancelCourseData canCancelCourse(long studentId, long courseId) throws InternalException, ApiException, HttpException {
        StringBuilder builder = new StringBuilder();
        builder.append("/api/open/v3/admin/coach-booking-course/can-cancel-course.htm");
        // For student 12 and course 34 the query is ?studentId=12&courseId=34.
        builder.append("?")
                .append("studentId=")
                .append(studentId)
                .append("&courseId=")
                .append(courseId);

        return httpGetData(builder.toString(), CancelCourseData.class);
    }

    public boolean coachCancelStudentCourse(long studentId, long courseId) throws InternalException, ApiException, HttpException {
        StringBuilder builder = new StringBuilder();
        builder.append("/api/open/v3/admin/coach-booking-course/coach-cancel-student-course.htm");
        builder.append("?")
                .append("studentId=")
                .append(studentId)
                .append("&courseId=")
                .append(courseId);

        ApiResponse apiResponse = this.httpGet(builder.toString());

        // Unlike the check, this returns a plain boolean: false for a null response, otherwise the
        // data value.
        return null != apiResponse && apiResponse.getData(false);

    }

}
