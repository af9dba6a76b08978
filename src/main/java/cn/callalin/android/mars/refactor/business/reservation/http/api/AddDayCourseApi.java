/*
 * Posts the fields of an AddDayCourseRequestData to the add-course path, after
 * ApiUtils.toNameValuePairs turns them into name-value pairs. It returns true only for a
 * successful response whose data is true.
 */
package cn.callalin.android.mars.refactor.business.reservation.http.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.reservation.http.data.AddDayCourseRequestData;
import cn.callalin.android.mars.refactor.http.ApiUtils;

/**
 * 添加某天的预约
 */
public class AddDayCourseApi extends MarsBaseApi {

    public boolean addDayCourse(AddDayCourseRequestData data) throws InternalException, ApiException, HttpException {
        String url = "/api/open/v3/admin/coach-booking-course/add-course.htm";

        ApiResponse response = this.httpPost(url, ApiUtils.toNameValuePairs(data));
        // The result stays false when no response comes back, so a null response counts as
        // failure.
        boolean result = false;

        if (null != response) {
            // A successful response is not enough on its own; the data value must also be true.
            result = response.isSuccess() && response.getData(false);
        }

        return result;
    }

}
