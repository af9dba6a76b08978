/*
 * Fetches the courses waiting for confirmation, using the expired flag to pick expired or current
 * ones, and returns the server's TBCCourseData.
 */
package cn.callalin.android.mars.refactor.business.reservation.http.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.reservation.http.data.TBCCourseData;

public class TBCCourseListApi extends MarsBaseApi {

    private static final String PATH = "/api/open/v3/admin/coach-booking-course/wait-confirm-course-list.htm";

    public TBCCourseData getTbcCourseList(boolean expired) throws InternalException, ApiException, HttpException {
        // The flag becomes the text true or false, so expired courses are requested with
        // ?expired=true.
        return httpGetData(PATH + "?expired=" + expired, TBCCourseData.class);
    }

}
