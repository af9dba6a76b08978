/*
 * Fetches the coach's course list and the template timetable with HTTP GET, each reply parsed into
 * its model class by httpGetData from MarsBaseApi.
 */
package cn.callalin.android.mars.coach.business.main.timetable.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModelList;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.TimeTableModel;
import cn.callalin.android.mars.core.api.BaseRequestData;
import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * 教练课程列表接口
 */
public class GetCourseListApi extends MarsBaseApi {

    public static final String COURSE_VIEW_PATH = "/api/open/v3/admin/coach-booking-course/view.htm";

    public GetCourseListApi() {
    }

    /**
     * 获取课程列表
     *
     * @param data {@link GetCourseRequestData#returnRestCourseList}为true时返回休息课程
     */
    public BookingCourseModelList getCourseList(GetCourseRequestData data) throws InternalException, ApiException, HttpException {
        // appendObjectParams builds the URL from the path and the data object; the three checked
        // exceptions pass straight to the caller.
        String url = appendObjectParams(COURSE_VIEW_PATH, data);
        return httpGetData(url, BookingCourseModelList.class);
    }

    /**
     * 获取模版课程表
     */
    public TimeTableModel getTimeTable() throws InternalException, ApiException, HttpException {
        // Takes no parameters; the schedule path is written inline here rather than held in a
        // constant.
        return httpGetData("/api/open/v3/admin/coach-booking-course/schedule.htm", TimeTableModel.class);
    }

    /**
     * Request object for getCourseList; its only flag is a plain Java boolean, so it is false
     * unless the caller sets it.
     */
    public static final class GetCourseRequestData implements BaseRequestData {
        //是否获取休息课程
        public boolean returnRestCourseList;
    }
}
