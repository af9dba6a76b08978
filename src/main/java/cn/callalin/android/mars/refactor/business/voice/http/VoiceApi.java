/*
 * Talks to the voice broadcast list and reorder endpoints through the CacheApi base class, which
 * gets its host from MarsApiManager and its key from the two overrides. updateOrder posts the type
 * and the order string as form pairs. Both list methods send a GET with cache mode REMOTE_FIRST
 * and caching enabled, and always ask for at most 100 entries. getVoicesByType passes failures on
 * to the caller as checked exceptions, while getVoicesByTypeAndPage swallows them and returns
 * null.
 */
package cn.callalin.android.mars.refactor.business.voice.http;

import util.NameValuePair;

import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.mars.refactor.business.voice.mvp.model.VoiceModel;

import java.util.ArrayList;
import java.util.List;

public class VoiceApi extends CacheApi {

    private static final String LIST_PATH = "/api/open/v3/voice-broadcast/list.htm";

    private static final String UPDATE_ORDER_PATH = "/api/open/v3/voice-broadcast/update-order.htm";

    @Override
    protected String getApiHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }


    /**
     * Sends type as its decimal string and order as given. The value httpPost returns is ignored,
     * so the caller only learns of success by no exception being thrown.
     */
    public void updateOrder(int type, String order) throws InternalException, ApiException, HttpException{
        List<NameValuePair> list = new ArrayList<>();
        list.add(new NameValuePair("type", String.valueOf(type)));
        list.add(new NameValuePair("order", order));
        this.httpPost(UPDATE_ORDER_PATH, list);
    }



    /**
     * Fetches one type with no page parameter. For example, type 3 requests
     * "list.htm?limit=100&type=3", so at most 100 entries come back in one call.
     */
    public List<VoiceModel> getVoicesByType(int type) throws InternalException, ApiException, HttpException {
        CacheConfig cacheConfig = new CacheConfig.Builder()
                .setCacheMode(CacheMode.REMOTE_FIRST)
                .setCacheEnabled(true)
                .build();

        return httpGetDataList(cacheConfig, LIST_PATH + "?limit=100&type=" + type, VoiceModel.class);
    }

    /**
     * Builds the same query plus a page, so type 3 and page 2 give "?limit=100&type=3&page=2".
     * Unlike getVoicesByType, it catches all three checked exceptions, prints them and returns
     * null, so callers must check for null.
     */
    public List<VoiceModel> getVoicesByTypeAndPage(int type, int page) {
        CacheConfig cacheConfig = new CacheConfig.Builder()
                .setCacheMode(CacheMode.REMOTE_FIRST)
                .setCacheEnabled(true)
                .build();
        try {
            return httpGetDataList(cacheConfig, LIST_PATH + "?limit=100&type=" + type +"&page=" + page, VoiceModel.class);
        } catch (InternalException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return null;
    }
}
