/*
 * Fetches courses awaiting confirmation, expired or not, with one GET parsed into TBCCourseData.
 */
package cn.callalin.android.mars.coach.business.main.timetable.http.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.main.timetable.http.data.TBCCourseData;
import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * 待确认课程接口
 */
public class TBCCourseListApi extends MarsBaseApi {
    public static final String PATH = "/api/open/v3/admin/coach-booking-course/wait-confirm-course-list.htm";

    public TBCCourseListApi() {
    }

    public TBCCourseData getWaitConfirmCourseList(boolean expired) throws InternalException, ApiException, HttpException {
        // The flag goes into the query as expired=true or expired=false; exceptions reach the
        // caller.
        return httpGetData(PATH + "?expired=" + expired, TBCCourseData.class);
    }
}
