/*
 * Marks or unmarks one date as a rest day with a GET carrying courseDate and rest. It returns the
 * DayRestData that httpGetData produces from the response.
 */
package cn.callalin.android.mars.refactor.business.reservation.http.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.reservation.http.data.DayRestData;

public class DayRestSettingApi extends MarsBaseApi {

    /**
     * 设置某一天为休息
     */
    public DayRestData updateDayRest(String courseDate, boolean rest) throws InternalException, ApiException, HttpException {
        StringBuilder url = new StringBuilder();
        url.append("/api/open/v3/admin/coach-booking-course/update-rest.htm");
        url.append("?");
        // courseDate goes into the query as given, and rest becomes the text true or false, so
        // marking a rest day ends the URL with &rest=true.
        url.append("courseDate=").append(courseDate);
        url.append("&rest=").append(rest);

        return httpGetData(url.toString(), DayRestData.class);
    }

}
