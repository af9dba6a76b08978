/*
 * Fetches one course's details by id, date and time range, building the query with Android's
 * Uri.Builder and parsing the reply into CourseDetailModel.
 */
package cn.callalin.android.mars.coach.business.main.timetable.http.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.CourseDetailModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * 课程详情
 */
public class CourseDetailApi extends MarsBaseApi {

    public CourseDetailModel getCourseDetail(long courseId,String courseDate,String startTime,String endTime) throws InternalException, ApiException, HttpException {

        // Uri.Builder percent-encodes each query value, so dates and times holding characters such
        // as colons or spaces are escaped.
        Uri.Builder builder = Uri.parse("/api/open/v3/admin/coach-booking-course/view-course.htm").buildUpon();
        builder.appendQueryParameter("courseId",String.valueOf(courseId));
        // String.valueOf turns a null argument into the text "null" instead of leaving the
        // parameter out.
        builder.appendQueryParameter("courseDate",String.valueOf(courseDate));
        builder.appendQueryParameter("startTime",String.valueOf(startTime));
        builder.appendQueryParameter("endTime",String.valueOf(endTime));
        return httpGetData(builder.build().toString(), CourseDetailModel.class);
    }
}
