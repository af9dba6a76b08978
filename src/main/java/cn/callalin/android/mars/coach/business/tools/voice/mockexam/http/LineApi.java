/*
 * Client for the route endpoints: create, update, copy and delete a route, list the user's own
 * routes or nearby routes, and check a route name. Create and update send form posts built from an
 * UploadRouteModel and parse the returned RouteModel. The other calls put their arguments in the
 * query string of a GET. The two list methods and checkRouteName catch and log every exception,
 * returning null or false, while the rest let InternalException, HttpException and ApiException
 * reach the caller.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.http;

import util.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel;
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.MyLineModel;
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.NearbyLineModel;
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class LineApi extends MarsBaseApi {
    private static final String CREATE_URL = "/api/open/v3/voice-broadcast-route/create.htm";
    private static final String UPDATE_URL = "/api/open/v3/voice-broadcast-route/update.htm";
    private static final String COPY_URL = "/api/open/v3/voice-broadcast-route/copy.htm";
    private static final String MY_LIST_URL = "/api/open/v3/voice-broadcast-route/my-route-list.htm";
    private static final String NEARBY_LIST_URL = "/api/open/v3/voice-broadcast-route/nearby-route-list.htm";
    private static final String DELETE_URL = "/api/open/v3/voice-broadcast-route/delete.htm";
    private static final String CHECK_NAME_URL = "/api/open/v3/voice-broadcast-route/check-route-name.htm";

    public RouteModel createRoute(UploadRouteModel uploadRouteModel) throws InternalException, HttpException, ApiException {
        List<NameValuePair> paramList = new ArrayList<>();

        paramList.add(new NameValuePair("subject", "" + uploadRouteModel.getSubject()));
        paramList.add(new NameValuePair("routeName", uploadRouteModel.getRouteName()));
        paramList.add(new NameValuePair("lightType", "" + uploadRouteModel.getLightType()));
        // lightVoiceId is sent only when it is positive; for zero or a negative id the parameter
        // is left out entirely instead of being posted as 0.
        if (uploadRouteModel.getLightVoiceId() > 0) {
            paramList.add(new NameValuePair("lightVoiceId", "" + uploadRouteModel.getLightVoiceId()));
        }
        paramList.add(new NameValuePair("instructions", uploadRouteModel.getInstructions()));

        ApiResponse response = httpPost(CREATE_URL, paramList);
        // A null response yields null instead of an exception; otherwise getData parses the
        // payload into a RouteModel.
        return response != null ? response.getData(RouteModel.class) : null;
    }

    /**
     * Unlike createRoute, this sends the route id and does not send subject.
     */
    public RouteModel updateRoute(long id, UploadRouteModel uploadRouteModel) throws InternalException, HttpException, ApiException {
        List<NameValuePair> paramList = new ArrayList<>();

        paramList.add(new NameValuePair("id", "" + id));
        paramList.add(new NameValuePair("routeName", uploadRouteModel.getRouteName()));
        paramList.add(new NameValuePair("lightType", "" + uploadRouteModel.getLightType()));
        if (uploadRouteModel.getLightVoiceId() > 0) {
            paramList.add(new NameValuePair("lightVoiceId", "" + uploadRouteModel.getLightVoiceId()));
        }
        paramList.add(new NameValuePair("instructions", uploadRouteModel.getInstructions()));

        ApiResponse response = httpPost(UPDATE_URL, paramList);
        return response != null ? response.getData(RouteModel.class) : null;
    }

    public List<MyLineModel> getMyRouteList(int subject, int page) {
        // The page size is fixed at 100 here, while getNearbyRouteList sends no limit.
        String url = MY_LIST_URL + "?subject=" + subject + "&page=" + page + "&limit=" + 100;

        List<MyLineModel> list = null;
        try {
            list = httpGetDataList(url, MyLineModel.class);
        } catch (Exception e) {
            LogUtils.d("e", e);
        }
        return list;
    }

    public List<NearbyLineModel> getNearbyRouteList(int subject, int page) {
        String url = NEARBY_LIST_URL + "?subject=" + subject + "&page=" + page;

        List<NearbyLineModel> list = null;
        try {
            list = httpGetDataList(url, NearbyLineModel.class);
        } catch (Exception e) {
            LogUtils.d("e", e);
        }
        return list;
    }

    public RouteModel copyRoute(long id) throws InternalException, ApiException, HttpException {
        String url = COPY_URL + "?id=" + id;

        return httpGetData(url, RouteModel.class);
    }

    public boolean deleteRoute(long id) throws InternalException, ApiException, HttpException {
        String url = DELETE_URL + "?id=" + id;

        ApiResponse response = httpGet(url);
        // A null response short-circuits to false before getData is called.
        return null != response && response.getData(false);
    }

    public boolean checkRouteName(String routeName) {
        boolean success = false;
        try {
            // The name is user text placed in the query string, so it is URL-encoded as UTF-8; the
            // checked UnsupportedEncodingException is absorbed by the catch below.
            String url = CHECK_NAME_URL + "?routeName=" + URLEncoder.encode(routeName, "UTF-8");

            ApiResponse response = httpGet(url);
            // Any exception, from encoding or from the network, leaves success false, so false
            // cannot tell a rejected name from a failed request.
            success = response != null && response.getData(false);
        } catch (Exception e) {
            LogUtils.d("e", e);
        }
        return success;
    }
}
