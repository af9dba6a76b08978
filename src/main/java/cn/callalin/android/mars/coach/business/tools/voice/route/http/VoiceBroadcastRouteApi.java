/*
 * Loads one voice broadcast route by id with a GET to the view endpoint and parses the response
 * data as a RouteModel. Exceptions from the request reach the caller.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.http;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class VoiceBroadcastRouteApi extends MarsBaseApi {

    public RouteModel viewRoute(long routeId) throws InternalException, ApiException, HttpException {
        ApiResponse apiResponse = httpGet("/api/open/v3/voice-broadcast-route/view.htm?id=" + routeId);
        return apiResponse.getData(RouteModel.class);
    }
}
