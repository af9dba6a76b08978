/*
 * Fetches the booking course list from the course-list view path and returns it as a
 * BookingCourseModelList. The query comes from a GetCourseRequestData, and the base class's
 * buildGetUrl and httpGetData build the URL and send the request.
 */
package cn.callalin.android.mars.refactor.business.reservation.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestData;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.reservation.model.BookingCourseModelList;

public class GetCourseListApi extends MarsBaseApi {

    private static final String COURSE_LIST_PATH = "/api/open/v3/admin/coach-booking-course/view.htm";

    public BookingCourseModelList getCourseList(GetCourseRequestData data) throws InternalException, ApiException, HttpException {
        String url = buildGetUrl(COURSE_LIST_PATH, data);
        return httpGetData(url, BookingCourseModelList.class);
    }

    /**
     * Holds the request parameters that buildGetUrl turns into the query; returnRestCourseList is
     * its only field.
     */
    public static final class GetCourseRequestData implements BaseRequestData {
        public boolean returnRestCourseList;
    }

}
