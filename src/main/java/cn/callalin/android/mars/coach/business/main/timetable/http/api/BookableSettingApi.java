/*
 * Three coach-side booking calls, all GET requests with the query written by string concatenation:
 * checking a user's booking result, confirming a booked course, and switching a student's booking
 * permission.
 */
package cn.callalin.android.mars.coach.business.main.timetable.http.api;

import cn.callalin.android.core.utils.Logger;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * 约车软件设置
 */
public class BookableSettingApi extends MarsBaseApi {


    /**
     * 查询是否预约约课成功
     */
    public boolean queryBookedSuccess(String userId) throws InternalException, ApiException, HttpException {
        // True only for a non-null, successful response whose data has hasBookedSuccess set to
        // true.
        ApiResponse response = httpGet("/api/open/v3/admin/coach-booking-course/book-course-status.htm?userId=" + userId);
        return response != null && response.isSuccess() && response.getData().getBoolean("hasBookedSuccess");
    }

    /**
     * 确认课程
     */
    public boolean confirmCourse(long bookId, int confirmStatus, boolean ignored, int confirmMessage) throws InternalException, ApiException, HttpException {
        // For bookId 5, status 1, ignored false and message 0 the query is
        // "?bookId=5&confirmStatus=1&ignore=false&confirmMessage=0&showSetCourse=true";
        // showSetCourse is always sent as true.
        ApiResponse response = httpGet("/api/open/v3/admin/coach-booking-course/confirm-course.htm?bookId="
                + bookId + "&confirmStatus=" + confirmStatus + "&ignore=" + ignored + "&confirmMessage=" + confirmMessage + "&showSetCourse=true");
        return response != null && response.isSuccess() && response.getData(false);
    }

    /**
     * 关闭/打开学员预约权限
     *
     * @return 是否修改成功
     */
    public boolean updateBookingAble(String studentId, boolean open) {
        // This method never throws: any exception is logged and false is returned, as it also is
        // for a null or unsuccessful response.
        boolean result = false;
        try {
            ApiResponse response = httpGet("/api/open/v3/admin/coach-student/update-booking-able.htm?studentId=" + studentId + "&bookingAble=" + open);
            if (response != null && response.isSuccess()) {
                result = response.getData(false);
            }
        } catch (Exception e) {
            Logger.error("e", e);
        }
        return result;
    }
}
