/*
 * Changes one course's details and returns the updated course, parsed into BookingCourseModel.
 */
package cn.callalin.android.mars.coach.business.main.timetable.http.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.main.timetable.http.data.BookingCourseRequestData;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * 修改课程信息
 */
public class UpdateCourseApi extends MarsBaseApi {
  public static final String UPDATE_COURSE_PATH = "/api/open/v3/admin/coach-booking-course/update-course.htm";

  public BookingCourseModel updateCourse(BookingCourseRequestData data) throws InternalException,
                                                                               ApiException,
                                                                               HttpException {
    // The fields from convert(data) are added to the URL as query parameters by appendQueryParams,
    // so this update is sent as a GET with no body.
    return httpGetData(MarsBaseApi.appendQueryParams(UPDATE_COURSE_PATH, convert(data)),
                       BookingCourseModel.class);
  }
}
