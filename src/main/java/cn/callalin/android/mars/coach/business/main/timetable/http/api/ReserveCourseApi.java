/*
 * Opens or closes course booking on the template, and reads whether it is closed; each of the
 * three calls is a GET to its own path.
 */
package cn.callalin.android.mars.coach.business.main.timetable.http.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * 开启/关闭约课接口
 */
public class ReserveCourseApi extends MarsBaseApi {
    public static final String OPEN_PATH = "/api/open/v3/admin/coach-booking-course-template/open.htm";
    public static final String CLOSE_PATH = "/api/open/v3/admin/coach-booking-course-template/close.htm";
    public static final String STATUS_PATH = "/api/open/v3/admin/coach-booking-course-template/status.htm";

    public ReserveCourseApi() {
    }

    /**
     * 关闭约课
     *
     * @param cancelExistCourse 是否一并取消已约课程
     */
    public boolean close(boolean cancelExistCourse) throws InternalException, ApiException, HttpException {
        // close(true) requests CLOSE_PATH + "?cancelBook=true"; the result is true only for a
        // non-null response whose getData(false) is true.
        ApiResponse response = httpGet(CLOSE_PATH + "?cancelBook=" + cancelExistCourse);
        return response != null && response.getData(false);
    }

    /**
     * 开启约课
     */
    public boolean open() throws InternalException, ApiException, HttpException {
        ApiResponse response = httpGet(OPEN_PATH);
        return response != null && response.getData(false);
    }

    /**
     * 约课课表模板开启/关闭状态
     */
    public boolean isCourseClosed() throws InternalException, ApiException, HttpException {
        ApiResponse response = httpGet(STATUS_PATH);
        // Reads the data's close key, so true means closed; a null response gives false, the same
        // as open.
        return response != null && response.getData().getBoolean("close");
    }
}
