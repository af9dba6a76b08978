/*
 * Asks the server whether a tab should show a red dot, with one parameterless GET parsed into
 * RedPointModel.
 */
package cn.callalin.android.mars.coach.business.main.timetable.http.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.RedPointModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * Tab是否红点接口
 */
public class RedPointApi extends MarsBaseApi {

    public RedPointApi() {
    }

    public RedPointModel getRedPoint() throws InternalException, ApiException, HttpException {
        // Exceptions from httpGetData are not caught here and reach the caller.
        return httpGetData("/api/open/v3/admin/coach-booking-course/red-dot.htm", RedPointModel.class);
    }
}
