/*
 * Loads a single route by id from the view endpoint and parses the response data as a RouteModel.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.model.RouteModel;

public class VoiceBroadcastRouteApi extends MarsBaseApi {

    /**
     * The numeric id is appended to the query, e.g. id 42 gives "...view.htm?id=42";
     * InternalException, ApiException and HttpException reach the caller.
     */
    public RouteModel getRoute(long id) throws InternalException, ApiException, HttpException {
        StringBuilder sb = new StringBuilder();
        sb.append("/api/open/v3/voice-broadcast-route/view.htm").append("?id=").append(id);

        return httpGet(sb.toString()).getData(RouteModel.class);
    }
}
