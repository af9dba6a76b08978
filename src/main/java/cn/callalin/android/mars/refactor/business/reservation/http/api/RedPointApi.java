/*
 * Fetches the red-dot state for the coach booking course section with a GET that has no
 * parameters, and returns it as a RedPointModel through httpGetData; request exceptions pass to
 * the caller.
 */
package cn.callalin.android.mars.refactor.business.reservation.http.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.reservation.model.RedPointModel;

public class RedPointApi extends MarsBaseApi {

    public RedPointModel getRedPoint() throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/v3/admin/coach-booking-course/red-dot.htm", RedPointModel.class);
    }

}
