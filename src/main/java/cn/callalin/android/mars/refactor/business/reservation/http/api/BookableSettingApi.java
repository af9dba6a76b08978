/*
 * Holds three coach-side booking calls, each a GET with its query string built by hand: checking
 * whether a user has a successful booking, confirming a booked course, and turning a student's
 * ability to book on or off. The first two let request exceptions reach the caller.
 * updateBookingAble logs any exception and returns false.
 */
package cn.callalin.android.mars.refactor.business.reservation.http.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class BookableSettingApi extends MarsBaseApi {

    /**
     * 查询是否有人预约了课
     */
    public boolean hasBookedSuccess(String userId) throws InternalException, ApiException, HttpException {
        StringBuilder builder = new StringBuilder();
        builder.append("/api/open/v3/admin/coach-booking-course/book-course-status.htm");
        builder.append("?userId=")
                .append(userId);
        ApiResponse response = httpGet(builder.toString());
        // The answer is read from the hasBookedSuccess key of the response data, and only after
        // the response is present and marked successful.
        return null != response && response.isSuccess()
                && response.getData().getBoolean("hasBookedSuccess");
    }

    public boolean confirmCourse(long bookId, int confirmStatus, boolean ignore, int confirmMessage) throws InternalException, ApiException, HttpException {
        StringBuilder builder = new StringBuilder();
        builder.append("/api/open/v3/admin/coach-booking-course/confirm-course.htm");
        // Parameters are appended in a fixed order, and the boolean becomes the text true or
        // false. For example, bookId 7, status 1, ignore false and message 0 give
        // ?bookId=7&confirmStatus=1&ignore=false&confirmMessage=0.
        builder.append("?bookId=")
                .append(bookId);
        builder.append("&confirmStatus=")
                .append(confirmStatus);
        builder.append("&ignore=")
                .append(ignore);
        builder.append("&confirmMessage=")
                .append(confirmMessage);

        ApiResponse apiResponse = this.httpGet(builder.toString());
        return null != apiResponse && apiResponse.isSuccess() && apiResponse.getData(false);
    }

    public boolean updateBookingAble(String studentId, boolean bookingAble) {
        // Stays false unless the response is present, successful and carries true data.
        boolean isOk = false;
        try {
            String url = "/api/open/v3/admin/coach-student/update-booking-able.htm"
                    + "?studentId=" + studentId + "&bookingAble=" + bookingAble;

            final ApiResponse response = httpGet(url);
            if (response != null && response.isSuccess() && response.getData(false)) {
                isOk = true;
            }
        } catch (Exception e) {
            Logger.d("e", e);
        }
        return isOk;
    }

}
