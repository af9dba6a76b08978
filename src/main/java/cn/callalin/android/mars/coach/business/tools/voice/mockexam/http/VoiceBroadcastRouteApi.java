/*
 * Loads one voice-broadcast route by id with a plain GET and parses the response data into a
 * RouteModel, letting the three declared exceptions reach the caller.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.http;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class VoiceBroadcastRouteApi extends MarsBaseApi {
    public RouteModel viewRoute(long id) throws InternalException, ApiException, HttpException {
        // The id is appended straight to the query string; as a long it needs no encoding.
        String url = "/api/open/v3/voice-broadcast-route/view.htm?id=" + id ;

        ApiResponse response = httpGet(url);
        return response.getData(RouteModel.class);
    }
}
