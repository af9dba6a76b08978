/*
 * Loads the booking-related video list with one GET and parses the reply into a list of
 * BookingVideoModel.
 */
package cn.callalin.android.mars.coach.business.main.timetable.http.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingVideoModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.List;

/**
 * 约训相关视频列表接口
 */
public class BookingVideoApi extends MarsBaseApi {

    public List<BookingVideoModel> getVideoList() throws InternalException, ApiException, HttpException {
        // Exceptions from httpGetDataList are not caught and reach the caller.
        return httpGetDataList("/api/open/v3/admin/coach-booking-course/video-list.htm", BookingVideoModel.class);
    }
}
