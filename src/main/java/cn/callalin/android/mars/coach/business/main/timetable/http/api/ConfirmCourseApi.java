/*
 * Confirms a first-time course booking with one GET that carries the booking id and the chosen
 * status.
 */
package cn.callalin.android.mars.coach.business.main.timetable.http.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * 确认首报课程接口
 */
public class ConfirmCourseApi extends MarsBaseApi {
    public static final String PATH = "/api/open/v3/admin/coach-booking-course/confirm-course.htm";
    public ConfirmCourseApi() {
    }
    public boolean confirmBookCourse(long bookId, int confirmStatus) throws InternalException, ApiException, HttpException {
        // Same path as BookableSettingApi.confirmCourse, but only two parameters: bookId 5 and
        // status 1 give PATH + "?bookId=5&confirmStatus=1".
        ApiResponse response = httpGet(PATH + "?bookId=" + bookId + "&confirmStatus=" + confirmStatus);
        return response != null && response.getData(false);
    }
}
