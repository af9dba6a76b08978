/*
 * Confirms a student's booked course by sending bookId and confirmStatus as a GET query to the
 * confirm-course path. It returns whether the server answered with true data; request exceptions
 * reach the caller.
 */
package cn.callalin.android.mars.refactor.business.reservation.http.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * 确认学员的课程
 */
public class ConfirmCourseApi extends MarsBaseApi {

    private static final String PATH = "/api/open/v3/admin/coach-booking-course/confirm-course.htm";

    /**
     * The request is the query string appended to PATH. For example, bookId 5 and
     * confirmStatus 2 give PATH?bookId=5&confirmStatus=2.
     */
    public boolean confirmCourse(long bookId, int confirmStatus) throws InternalException, ApiException, HttpException {
        StringBuilder builder = new StringBuilder();
        builder.append(PATH);
        builder.append("?bookId=")
                .append(bookId);
        builder.append("&confirmStatus=")
                .append(confirmStatus);

        ApiResponse apiResponse = this.httpGet(builder.toString());
        // A null response gives false; otherwise the boolean from getData(false) is the result.
        return null != apiResponse && apiResponse.getData(false);
    }

}
