/*
 * Adds courses in one POST to the add-course path, with the body built from
 * AddDayCourseRequestData by convert.
 */
package cn.callalin.android.mars.coach.business.main.timetable.http.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.main.timetable.http.data.AddDayCourseRequestData;
import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * 批量添加课程
 */
public class AddDayCourseApi extends MarsBaseApi {

    public boolean addDayCourse(AddDayCourseRequestData data) throws InternalException, ApiException, HttpException {
        ApiResponse response = httpPost("/api/open/v3/admin/coach-booking-course/add-course.htm", convert(data));
        // All three conditions must hold for true; a null response or a failed status gives false
        // without reading the data.
        return response != null && response.isSuccess() && response.getData(false);
    }
}
