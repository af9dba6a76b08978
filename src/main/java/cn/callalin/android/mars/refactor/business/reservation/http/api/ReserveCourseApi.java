/*
 * Switches the coach's booking course template on or off and reads its current state, each through
 * a GET on its own template path. Opening and closing return whether the server answered with true
 * data. Closing also sends cancelBook, which only the close request carries.
 */
package cn.callalin.android.mars.refactor.business.reservation.http.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * 预约课程
 */
public class ReserveCourseApi extends MarsBaseApi {

    private static final String openPath = "/api/open/v3/admin/coach-booking-course-template/open.htm";
    private static final String closePath = "/api/open/v3/admin/coach-booking-course-template/close.htm";
    private static final String statusPath = "/api/open/v3/admin/coach-booking-course-template/status.htm";

    public boolean openCourseTemplate() throws InternalException, ApiException, HttpException {
        ApiResponse apiResponse = this.httpGet(openPath);
        return null != apiResponse && apiResponse.getData(false);
    }

    public boolean closeCourseTemplate(boolean cancelBook) throws InternalException, ApiException, HttpException {
        ApiResponse apiResponse = this.httpGet(closePath
                + "?cancelBook=" + cancelBook);
        return null != apiResponse && apiResponse.getData(false);
    }

    /**
     * true 关闭
     * false 开启
     */
    public boolean getCourseTemplateStatus() throws InternalException, ApiException, HttpException {
        ApiResponse apiResponse = this.httpGet(statusPath);
        // The result is the close key of the response data, so true means closed; a null response
        // also gives false, the same as open.
        return null != apiResponse && apiResponse.getData().getBoolean("close");
    }


}
