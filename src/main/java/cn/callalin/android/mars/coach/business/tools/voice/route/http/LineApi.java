/*
 * Client for the voice broadcast route endpoints, built on MarsBaseApi. createRoute and
 * updateRoute POST form fields read from an UploadRouteModel. The copy, delete, name-check and
 * list calls are GETs with the parameters put in the query string. Error handling differs by
 * method: create, update, copy and delete pass exceptions to the caller. checkRouteName and the
 * two list methods catch every exception, log it, and return false or null instead.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.http;

import cn.callalin.android.core.utils.Logger;

import util.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel;
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.MyLineModel;
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.NearbyLineModel;
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class LineApi extends MarsBaseApi {

    public static final String CREATE_ROUTE_URL = "/api/open/v3/voice-broadcast-route/create.htm";
    public static final String MY_ROUTE_LIST_URL = "/api/open/v3/voice-broadcast-route/my-route-list.htm";
    public static final String NEARBY_ROUTE_LIST_URL = "/api/open/v3/voice-broadcast-route/nearby-route-list.htm";
    public static final String UPDATE_ROUTE_URL = "/api/open/v3/voice-broadcast-route/update.htm";
    public static final String COPY_ROUTE_URL = "/api/open/v3/voice-broadcast-route/copy.htm";
    public static final String DELETE_ROUTE_URL = "/api/open/v3/voice-broadcast-route/delete.htm";
    public static final String CHECK_ROUTE_NAME_URL = "/api/open/v3/voice-broadcast-route/check-route-name.htm";

    public RouteModel createRoute(UploadRouteModel uploadRouteModel) throws InternalException, HttpException, ApiException {
        List<NameValuePair> params = new ArrayList<>();
        // Only creation sends subject; updateRoute identifies the route by id instead.
        params.add(new NameValuePair("subject", uploadRouteModel.getSubject() + ""));
        params.add(new NameValuePair("routeName", uploadRouteModel.getRouteName()));
        params.add(new NameValuePair("lightType", uploadRouteModel.getLightType() + ""));
        // The voice id is sent only when it is positive. The default 0 leaves the field out of the
        // request entirely.
        if (uploadRouteModel.getLightVoiceId() > 0) {
            params.add(new NameValuePair("lightVoiceId", uploadRouteModel.getLightVoiceId() + ""));
        }
        // The instructions value is the JSON text built by UploadRouteModel.getInstructions, which
        // drops the display-only item fields.
        params.add(new NameValuePair("instructions", uploadRouteModel.getInstructions()));
        params.add(new NameValuePair("routeImage", uploadRouteModel.getPreviewImageUrl()));

        ApiResponse apiResponse = httpPost(CREATE_ROUTE_URL, params);
        // A null response yields null rather than an exception, so callers must check the result.
        if (apiResponse != null) {
            return apiResponse.getData(RouteModel.class);
        }
        return null;
    }

    public RouteModel copyRoute(long routeId) throws InternalException, ApiException, HttpException {
        return httpGetData(COPY_ROUTE_URL + "?id=" + routeId, RouteModel.class);
    }

    public boolean deleteRoute(long id) throws InternalException, ApiException, HttpException {
        ApiResponse apiResponse = httpGet(DELETE_ROUTE_URL + "?id=" + id);
        // Returns true only when a response arrives and getData(false) on it yields true; a null
        // response counts as false.
        return apiResponse != null && apiResponse.getData(false);
    }

    /**
     * Returns true only when the server data is true. Any failure, including a network error, is
     * logged and reported as false, so an error looks the same as a negative answer.
     */
    public boolean checkRouteName(String routeName) {
        boolean exist = false;
        try {
            // The name is URL-encoded as UTF-8 so that spaces and non-ASCII characters survive in
            // the query. A null name makes encode throw NullPointerException, which the catch
            // below turns into false.
            ApiResponse apiResponse = httpGet(CHECK_ROUTE_NAME_URL + "?routeName=" + URLEncoder.encode(routeName, "UTF-8"));
            if (apiResponse != null && apiResponse.getData(false)) {
                exist = true;
            }
        } catch (Exception ignored) {
            Logger.error("e", ignored);
        }
        return exist;
    }

    public List<MyLineModel> getMyRouteList(int subject, int pageNum) {
        // The page size is fixed at 100, and the caller supplies the page number.
        String url = MY_ROUTE_LIST_URL + "?subject=" + subject + "&page=" + pageNum + "&limit=" + 100;
        try {
            return httpGetDataList(url, MyLineModel.class);
        } catch (Exception e) {
            Logger.error("e", e);
        }
        // Null means the request failed; callers need to tell that apart from an empty list.
        return null;
    }

    public List<NearbyLineModel> getNearbyRouteList(int subject, int pageNum) {
        // Unlike the own-route list, no limit parameter is sent here.
        String url = NEARBY_ROUTE_LIST_URL + "?subject=" + subject + "&page=" + pageNum;
        try {
            return httpGetDataList(url, NearbyLineModel.class);
        } catch (Exception e) {
            Logger.error("e", e);
        }
        return null;
    }

    /**
     * Builds the same fields as createRoute, except that the route id replaces subject.
     */
    public RouteModel updateRoute(long id, UploadRouteModel uploadRouteModel) throws InternalException, HttpException, ApiException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("id", id + ""));
        params.add(new NameValuePair("routeName", uploadRouteModel.getRouteName()));
        params.add(new NameValuePair("lightType", uploadRouteModel.getLightType() + ""));
        if (uploadRouteModel.getLightVoiceId() > 0) {
            params.add(new NameValuePair("lightVoiceId", uploadRouteModel.getLightVoiceId() + ""));
        }
        params.add(new NameValuePair("instructions", uploadRouteModel.getInstructions()));
        params.add(new NameValuePair("routeImage", uploadRouteModel.getPreviewImageUrl()));

        ApiResponse apiResponse = httpPost(UPDATE_ROUTE_URL, params);
        if (apiResponse != null) {
            return apiResponse.getData(RouteModel.class);
        }
        return null;
    }
}
