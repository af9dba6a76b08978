/*
 * Client for route records on the voice broadcast route endpoints, built on the httpPost, httpGet
 * and httpGetDataList helpers of MarsBaseApi. Create and update send form parameters taken from an
 * UploadRouteModel, whose getInstructions supplies the instruction list as JSON; the list, copy,
 * delete and name-check calls build their query strings by hand. No state is kept between calls.
 * Create, update, copy and delete let InternalException, HttpException and ApiException reach the
 * caller, while both list methods and checkRouteName catch any Exception, log it and return null
 * or false.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.http;

import util.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.model.RouteModel;
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.model.MyLineModel;
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.model.NearbyLineModel;
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.model.UploadRouteModel;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class LineApi extends MarsBaseApi {

    /**
     * Endpoint paths; the GET methods append their query strings to these by plain concatenation,
     * so a text value must be percent-encoded first, as checkRouteName does.
     */
    private static final String CREATE_ROUTE_URL = "/api/open/v3/voice-broadcast-route/create.htm";
    private static final String MY_ROUTE_LIST_URL = "/api/open/v3/voice-broadcast-route/my-route-list.htm";
    private static final String NEARBY_ROUTE_LIST_URL = "/api/open/v3/voice-broadcast-route/nearby-route-list.htm";
    private static final String UPDATE_ROUTE_URL = "/api/open/v3/voice-broadcast-route/update.htm";
    private static final String COPY_ROUTE_URL = "/api/open/v3/voice-broadcast-route/copy.htm";
    private static final String DELETE_ROUTE_URL = "/api/open/v3/voice-broadcast-route/delete.htm";
    private static final String CHECK_ROUTE_NAME_URL = "/api/open/v3/voice-broadcast-route/check-route-name.htm";

    /**
     * Posts a new route and parses the response data as a RouteModel; a null response gives null,
     * while thrown exceptions propagate. Of the two write calls, only this one sends the subject.
     */
    public RouteModel createRoute(UploadRouteModel uploadRouteModel) throws InternalException, HttpException, ApiException {
        List<NameValuePair> params = new ArrayList<>();

        // Numbers become strings by appending an empty string, e.g. subject 1 is sent as "1".
        params.add(new NameValuePair("subject", uploadRouteModel.getSubject() + ""));
        params.add(new NameValuePair("routeName", uploadRouteModel.getRouteName()));
        params.add(new NameValuePair("lightType", uploadRouteModel.getLightType() + ""));
        // A voice id of 0 or below is left out entirely, e.g. 12 is sent as "12" but 0 adds no
        // lightVoiceId parameter.
        if (uploadRouteModel.getLightVoiceId() > 0) {
            params.add(new NameValuePair("lightVoiceId", uploadRouteModel.getLightVoiceId() + ""));
        }
        // The whole instruction list travels as one JSON string built from the @Expose fields of
        // each RouteItemModel.
        params.add(new NameValuePair("instructions", uploadRouteModel.getInstructions()));

        ApiResponse apiResponse = httpPost(CREATE_ROUTE_URL, params);
        if (apiResponse != null) {
            return apiResponse.getData(RouteModel.class);
        } else {
            return null;
        }
    }

    /**
     * Same form as createRoute except that the route id replaces subject, so a model built by
     * UploadRouteModel.from, which never sets subject, is enough here.
     */
    public RouteModel updateRoute(long routeId, UploadRouteModel uploadRouteModel) throws InternalException, HttpException, ApiException {
        List<NameValuePair> params = new ArrayList<>();

        params.add(new NameValuePair("id", routeId + ""));
        params.add(new NameValuePair("routeName", uploadRouteModel.getRouteName()));
        params.add(new NameValuePair("lightType", uploadRouteModel.getLightType() + ""));
        if (uploadRouteModel.getLightVoiceId() > 0) {
            params.add(new NameValuePair("lightVoiceId", uploadRouteModel.getLightVoiceId() + ""));
        }
        params.add(new NameValuePair("instructions", uploadRouteModel.getInstructions()));

        ApiResponse apiResponse = httpPost(UPDATE_ROUTE_URL, params);
        if (apiResponse != null) {
            return apiResponse.getData(RouteModel.class);
        } else {
            return null;
        }
    }

    /**
     * Fetches one page of the caller's routes with a fixed limit of 100, e.g. subject 1 and page 2
     * give "...my-route-list.htm?subject=1&page=2&limit=100". Any Exception is caught and logged,
     * so callers receive null rather than an exception and must check for it.
     */
    public List<MyLineModel> getMyRouteList(int subject, int page) throws InternalException, ApiException, HttpException {
        StringBuilder sb = new StringBuilder();
        sb.append(MY_ROUTE_LIST_URL).append("?subject=").append(subject).append("&page=").append(page).append("&limit=100");
        List<MyLineModel> modelList = null;
        try {
            modelList = httpGetDataList(sb.toString(), MyLineModel.class);
        } catch (Exception e) {
            Logger.d("e", e);
        }

        return modelList;
    }

    /**
     * Works like getMyRouteList but sends no limit parameter; it also returns null after logging
     * any failure.
     */
    public List<NearbyLineModel> getNearbyRouteList(int subject, int page) {
        StringBuilder sb = new StringBuilder();
        sb.append(NEARBY_ROUTE_LIST_URL).append("?subject=").append(subject).append("&page=").append(page);
        List<NearbyLineModel> modelList = null;
        try {
            modelList = httpGetDataList(sb.toString(), NearbyLineModel.class);
        } catch (Exception e) {
            Logger.d("e", e);
        }

        return modelList;
    }

    /**
     * Asks the server to copy route id and returns the RouteModel it sends back; exceptions from
     * httpGetData propagate unchanged.
     */
    public RouteModel copyRoute(long id) throws InternalException, ApiException, HttpException {
        StringBuilder sb = new StringBuilder();
        sb.append(COPY_ROUTE_URL).append("?id=").append(id);

        return httpGetData(sb.toString(), RouteModel.class);
    }

    /**
     * Deletes by id through a GET request; the response data is read as a boolean, with false
     * passed to getData, and a null response also counts as false.
     */
    public boolean deleteRoute(long id) throws InternalException, ApiException, HttpException {
        StringBuilder sb = new StringBuilder();
        sb.append(DELETE_ROUTE_URL).append("?id=").append(id);

        ApiResponse apiResponse = httpGet(sb.toString());
        if (apiResponse != null) {
            return apiResponse.getData(false);
        } else {
            return false;
        }
    }

    /**
     * A false result can mean the server answered false, the response was null, or the request
     * threw, so callers cannot tell these cases apart.
     */
    public boolean checkRouteName(String routeName) {
        StringBuilder sb = new StringBuilder();
        // The name is percent-encoded before it is appended to the query string.
        sb.append(CHECK_ROUTE_NAME_URL).append("?routeName=").append(Uri.encode(routeName));
        try {
            ApiResponse apiResponse = httpGet(sb.toString());
            if (apiResponse != null) {
                return apiResponse.getData(false);
            } else {
                return false;
            }
        } catch (Exception e) {
            Logger.d("e", e);
        }
        return false;
    }
}
