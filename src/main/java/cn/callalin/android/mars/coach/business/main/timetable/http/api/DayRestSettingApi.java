/*
 * Marks one date as a rest day or a working day for the coach through one GET, and returns the
 * server's DayRestData.
 */
package cn.callalin.android.mars.coach.business.main.timetable.http.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.main.timetable.http.data.DayRestData;
import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * 设置天休息情况的接口
 */
public class DayRestSettingApi extends MarsBaseApi {

    /**
     * 更新休息日情况
     *
     * @param date       目标日期
     * @param settingRest 是否设置为休息日
     */
    public DayRestData updateDayRest(String date, boolean settingRest) throws InternalException, ApiException, HttpException {
        // The date string is sent as given in courseDate, and the flag is sent as rest=true or
        // rest=false.
        return httpGetData("/api/open/v3/admin/coach-booking-course/update-rest.htm?courseDate=" + date + "&rest=" + settingRest, DayRestData.class);
    }

}
