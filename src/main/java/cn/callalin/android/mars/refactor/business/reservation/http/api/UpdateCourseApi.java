/*
 * Updates a booking course through a GET, not a POST, and returns the response data as a
 * BookingCourseModel.
 */
package cn.callalin.android.mars.refactor.business.reservation.http.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.core.refactor.common.utils.UrlUtils;
import cn.callalin.android.mars.refactor.business.reservation.http.data.BookingCourseRequestData;
import cn.callalin.android.mars.refactor.business.reservation.model.BookingCourseModel;
import cn.callalin.android.mars.refactor.http.ApiUtils;

public class UpdateCourseApi extends MarsBaseApi {

    private static final String UPDATE_COURSE_PATH = "/api/open/v3/admin/coach-booking-course/update-course.htm";

    public BookingCourseModel updateCourse(BookingCourseRequestData data) throws InternalException, ApiException, HttpException {
        // ApiUtils turns the fields of BookingCourseRequestData into name-value pairs, and
        // UrlUtils appends them to the path as a query. Every field therefore travels in the URL.
        String url = UrlUtils.appendParams(UPDATE_COURSE_PATH, ApiUtils.toNameValuePairs(data));
        return httpGetData(url, BookingCourseModel.class);
    }

}
