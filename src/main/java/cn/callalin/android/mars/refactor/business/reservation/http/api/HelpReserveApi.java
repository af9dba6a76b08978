/*
 * Books a course on a student's behalf by posting courseId and studentId to the book-course path.
 * It reads the response data as HelpReserveSuccessData.
 */
package cn.callalin.android.mars.refactor.business.reservation.http.api;

import util.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.reservation.http.data.HelpReserveSuccessData;

import java.util.ArrayList;
import java.util.List;

public class HelpReserveApi extends MarsBaseApi {

    private static final String PATH = "/api/open/v3/admin/coach-booking-course/book-course.htm";

    public HelpReserveSuccessData helpReserve(String courseId, String studentId) throws InternalException, ApiException, HttpException {
        // Holds the two form parameters as NameValuePair entries for httpPost.
        List params = new ArrayList<>();
        params.add(new NameValuePair("courseId", courseId));
        params.add(new NameValuePair("studentId", studentId));
        ApiResponse apiResponse = this.httpPost(PATH, params);
        // Request exceptions from httpPost reach the caller, since the method declares them
        // instead of catching them.
        return apiResponse.getData(HelpReserveSuccessData.class);
    }
}
