/*
 * Client for the voice broadcast endpoints: listing a package's voices, reordering them, and
 * creating, updating, resetting and deleting a voice. It extends CacheApi, and its two overrides
 * supply the host and sign key the base class asks for. List reads go through a REMOTE_FIRST cache
 * config; the writes use none. The shorter createVoice and updateVoice overloads fall through to
 * the full ones, which send the optional contentList as fastjson text. getVoiceList returns null
 * on any exception and getVoiceListPage on the three API exceptions. deleteVoice turns an
 * ApiException into the server's error body, and create, update, reset and reorder throw to the
 * caller.
 */
package cn.callalin.android.mars.coach.business.tools.voice.http;

import cn.callalin.android.core.utils.Logger;

import util.NameValuePair;

import android.net.Uri;
import android.support.annotation.Nullable;

import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.Subject;
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel;
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel;
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.VoicePackageCacheManager;
import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.cache.CacheConfig;

public class VoiceApi extends CacheApi {

    public static final String LIST_PATH = "/api/open/v3/voice-broadcast/list.htm";

    public static final String UPDATE_ORDER_PATH = "/api/open/v3/voice-broadcast/update-order.htm";

    public static final String CREATE_PATH = "/api/open/v3/voice-broadcast/create.htm";

    public static final String UPDATE_PATH = "/api/open/v3/voice-broadcast/update.htm";

    public static final String DELETE_PATH = "/api/open/v3/voice-broadcast/delete.htm";

    public static final String RESET_PATH = "/api/open/v3/voice-broadcast/reset.htm";

    @Nullable
    public List<VoiceModel> getVoiceList(int packageId) {
        CacheConfig cacheConfig = new CacheConfig.Builder()
                .setCacheMode(CacheMode.REMOTE_FIRST)
                .setCacheEnabled(true).build();
        try {
            // The query is built by concatenation: packageId 3 gives list.htm?limit=100&type=3,
            // with no page parameter.
            return httpGetDataList(cacheConfig, LIST_PATH + "?limit=100&type=" + packageId, VoiceModel.class);
        } catch (Exception e) {
            // Any exception, runtime ones included, is only logged at debug level and reported as
            // null.
            Logger.d(VoiceApi.class.getName(), e.getMessage());
            return null;
        }

    }

    /**
     * Creates the voice in the package id VoicePackageCacheManager holds for Subject.LIGHT,
     * passing the item list on to the full createVoice.
     */
    public VoiceModel createLightVoice(String title, String content, List<LightVoiceItemModel> contentList) throws InternalException, ApiException, HttpException {
        int subjectId = VoicePackageCacheManager.INSTANCE.getSubjectId(Subject.LIGHT);
        return createVoice(String.valueOf(subjectId), title, content, contentList);
    }

    /**
     * Sends the package id and the caller's order string unchanged. The response is not read, so
     * only a thrown exception signals failure.
     */
    public void updateOrder(int packageId, String order) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("type", String.valueOf(packageId)));
        params.add(new NameValuePair("order", order));
        httpPost(UPDATE_ORDER_PATH, params);
    }

    @Override
    public String getApiHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    public String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * Same request as getVoiceList plus a page: package 3, page 2 gives
     * list.htm?limit=100&type=3&page=2.
     */
    public List<VoiceModel> getVoiceListPage(int packageId, int page) {
        CacheConfig cacheConfig = new CacheConfig.Builder()
                .setCacheMode(CacheMode.REMOTE_FIRST)
                .setCacheEnabled(true).build();
        try {
            List<VoiceModel> voiceList = httpGetDataList(cacheConfig, LIST_PATH + "?limit=100&type=" + packageId + "&page=" + page, VoiceModel.class);
            return voiceList;
        } catch (InternalException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Overload without an item list; it forwards a null contentList to the full createVoice.
     */
    public VoiceModel createVoice(String packageId, String title, String content) throws InternalException, ApiException, HttpException {
        return createVoice(packageId, title, content, null);
    }

    @Nullable
    public BaseErrorModel deleteVoice(String id) {
        Uri.Builder builder = Uri.parse(DELETE_PATH).buildUpon();
        builder.appendQueryParameter("id", id);
        try {
            return JSON.toJavaObject(httpGet(builder.toString()).getJsonObject(), BaseErrorModel.class);
        } catch (ApiException e) {
            return JSON.toJavaObject(e.getApiResponse().getJsonObject(), BaseErrorModel.class);
        } catch (Exception e) {
            Logger.d(VoiceApi.class.getName(), e.getMessage());
            return null;
        }
    }

    /**
     * Resets the voice with this id through a GET and returns the response data parsed as a
     * VoiceModel.
     */
    public VoiceModel resetVoice(String id) throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse(RESET_PATH).buildUpon();
        builder.appendQueryParameter("id", id);
        return httpGetData(builder.toString(), VoiceModel.class);
    }

    /**
     * Full create that the shorter overload ends in. defaultInstruction is always sent as false
     * here; only updateVoice sends a caller's value.
     */
    public VoiceModel createVoice(String packageId, String title,
                                  String content, List<LightVoiceItemModel> contentList) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("type", packageId));
        params.add(new NameValuePair("title", title));
        params.add(new NameValuePair("content", content));
        // The whole item list travels as one JSON string field; a null list is handed to fastjson
        // as null.
        params.add(new NameValuePair("contentList", JSON.toJSONString(contentList)));
        params.add(new NameValuePair("defaultInstruction", "false"));
        return httpPost(CREATE_PATH, params).getData(VoiceModel.class);
    }

    /**
     * Overload without an item list; it forwards null as contentList.
     */
    public VoiceModel updateVoice(String id, String title, String content, boolean hidden, boolean defalutInstruction) throws InternalException, ApiException, HttpException {
        return updateVoice(id, title, content, hidden, defalutInstruction, null);
    }

    /**
     * Full update: sends every field, with both booleans as the text true or false and the item
     * list as JSON.
     */
    public VoiceModel updateVoice(String id, String title, String content, boolean hidden, boolean defalutInstruction, List<LightVoiceItemModel> contentList) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("id", id));
        params.add(new NameValuePair("title", title));
        params.add(new NameValuePair("content", content));
        params.add(new NameValuePair("contentList", JSON.toJSONString(contentList)));
        params.add(new NameValuePair("defaultInstruction", String.valueOf(defalutInstruction)));
        params.add(new NameValuePair("hidden", String.valueOf(hidden)));
        return httpPost(UPDATE_PATH, params).getData(VoiceModel.class);
    }


    /** The names other voice pages call getVoiceList, getVoiceListPage and updateOrder by. */
    public List<VoiceModel> list(int packageId) {
        return getVoiceList(packageId);
    }

    /**
     * Returns the same result as list, null on failure included, since both call getVoiceList.
     */
    public List<VoiceModel> getVoicesByType(int packageId) {
        return getVoiceList(packageId);
    }

    public List<VoiceModel> getVoicesByTypeAndPage(int packageId, int page) {
        return getVoiceListPage(packageId, page);
    }

    public void updateVoiceSort(int packageId, String order) throws InternalException, ApiException, HttpException {
        updateOrder(packageId, order);
    }
}
