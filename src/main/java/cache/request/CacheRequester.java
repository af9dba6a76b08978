/*
 * Base class for API requests that may serve a cached response before the network result. Each
 * execute call rebuilds the URL and parameters from getDefaultUrl() and initParams(). The sync
 * path calls HTTP on the caller's thread and returns the response, or null on failure. The async
 * path signals start and hands a CacheRequestTask to TaskDispatcher. CallbackListener turns each
 * ApiResponse into a typed result with fastjson and drives the ApiCallback hooks. The static
 * helpers forward to instance methods so CacheRequestTask can call them through a requester
 * reference.
 */
package cache.request;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

import api.ApiUrlBuilder;

import util.NameValuePair;

import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheResponse;

import cn.callalin.android.core.api.cache.impl.DefaultCacheExpirePolicy;
import cn.callalin.android.core.api.cache.impl.CheckTimeParser;

import android.text.TextUtils;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.select.car.library.utils.AscUrlParamMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CacheRequester<T> extends CacheApi {

    /**
     * Compared with method; any value other than GET takes the POST path.
     */
    public static final int GET = 0;
    public static final int POST = 1;
    public static final String TAG = "AscCacheRequester";
    /**
     * Overwritten by execute with getDefaultUrl() on every request, so setUrl before a request has
     * no lasting effect.
     */
    public String url;
    /**
     * Replaced on each execute by initParams(), unless that returns null, in which case the
     * previous map stays.
     */
    public Map<String, String> paramMap = new HashMap<>();

    /**
     * executePost and executePostAsync set this to POST; a later requestSync or requestAsync call
     * on the same instance restores the value it had before.
     */
    public int method = GET;

    /**
     * postForced marks that methodBeforePost holds the value to restore. It is saved only on the
     * first forced POST, so with method GET, two executePost calls followed by requestSync still
     * restore GET.
     */
    private boolean postForced;
    private int methodBeforePost = GET;

    /**
     * True posts callbacks through ToastUtils.post; false calls them on the worker thread (async)
     * directly.
     */
    public boolean callbackOnMainThread = true;

    private interface Listener {
        void onJsonSuccess(String json);

        void onResponse(ApiResponse apiResponse, boolean byCache);

        void onSuccess(ApiResponse apiResponse);

        void onError(Exception exception);

        void onStarted();
    }

    /**
     * Every handler logs and returns without firing any hook when callback is null.
     */
    public static class CallbackListener<C> implements Listener {
        public ApiCallback<C> callback;
        public Type responseType;

        public CallbackListener(ApiCallback<C> callback, Type responseType) {
            this.callback = callback;
            this.responseType = responseType;
        }

        /**
         * Parses the whole string as the result. Void.class yields null, and a parse failure goes
         * to onApiFailure, giving onApiError(-1, ...). onApiFinished follows either way.
         */
        @Override
        public void onJsonSuccess(String data) {
            ApiCallback<C> listener = callback;
            if (listener == null) {
                Logger.e(TAG, "callback is null");
                return;
            }

            try {
                C result;
                if (responseType == Void.class) {
                    result = null;
                } else {
                    result = JSON.parseObject(data, responseType);
                }
                callback.onApiSuccess(result);
            } catch (Exception exception) {
                Logger.w("Exception", exception);
                callback.onApiFailure(exception);
            }
            callback.onApiFinished();
        }

        public void onResponse(ApiResponse apiResponse, boolean byCache) {
            ApiCallback<C> listener = callback;
            if (listener == null) {
                Logger.e(TAG, "callback is null");
                return;
            }

            // Reads only the "data" field of the response JSON. A non-success response reports the
            // server's error code and message, except for cached responses.
            if (apiResponse.isSuccess()) {
                try {
                    JSONObject data = apiResponse.getJsonObject();
                    C result;
                    if (responseType == Void.class) {
                        result = null;
                    } else {
                        result = JSON.parseObject(data.getString("data"), responseType);
                    }
                    callback.onApiSuccess(result);
                } catch (Exception exception) {
                    Logger.w("Exception", exception);
                    if (!byCache) { // 缓存出星不回调Failure
                        callback.onApiFailure(exception);
                    }
                }
            } else {
                if (!byCache) {
                    callback.onApiError(apiResponse.getErrorCode(), apiResponse.getMessage());
                }
            }
            // Runs for cached and network responses alike, so one async request can fire
            // onApiFinished twice.
            callback.onApiFinished();
        }

        @Override
        public void onSuccess(ApiResponse apiResponse) {
            // Network results pass byCache=false, so parse and server errors are reported.
            onResponse(apiResponse, false);
        }

        @Override
        public void onError(Exception exception) {
            ApiCallback<C> listener = callback;
            if (listener == null) {
                Logger.e(TAG, "callback is null");
                return;
            }
            // Failure is followed by onApiFinished, matching the success paths.
            callback.onApiFailure(exception);
            callback.onApiFinished();
        }

        @Override
        public void onStarted() {
            ApiCallback<C> listener = callback;
            if (listener == null) {
                Logger.e(TAG, "callback is null");
                return;
            }
            callback.onApiStarted();
        }
    }

    public boolean isCallbackOnMainThread() {
        return callbackOnMainThread;
    }

    /**
     * Builds a fresh config on each call; subclasses override to change caching.
     */
    public CacheConfig getRequestConfig() {
        return buildDefaultConfig();
    }

    public static CacheConfig buildDefaultConfig() {
        CacheConfig.Builder configBuilder = new CacheConfig.Builder();
        // AUTO cache mode with a duration of 10000 ms, that is 10 seconds.
        configBuilder = configBuilder.setCacheMode(CacheMode.AUTO)
                .setCacheTimeParser(new DefaultCacheExpirePolicy())
                .setCheckTimeParser(new CheckTimeParser())
                .setDurationMs(10000L)
                .setCacheEnabled(true);
        return configBuilder.build();
    }

    public int getMethod() {
        return method;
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
     * Hook run just before the HTTP call in both sync and async paths.
     */
    public void prepare() {
    }

    /**
     * Body for encrypted POSTs; empty by default.
     */
    public String getPostBody() {
        return "";
    }

    /**
     * Synchronous encrypted POST; returns null if the request throws.
     */
    public final ApiResponse executePost() {
        forcePost();
        return execute(null, true, true);
    }

    public final void executePostAsync(CallbackListener<T> callback) {
        forcePost();
        execute(callback, false, true);
    }

    /**
     * Uses GET, or a form POST if method was set to POST, after undoing any forcePost.
     */
    public final void requestAsync(CallbackListener<T> callback) {
        restoreMethodAfterPost();
        execute(callback, false, false);
    }

    public final ApiResponse requestSync() {
        restoreMethodAfterPost();
        return execute(null, true, false);
    }

    private void forcePost() {
        if (!postForced) {
            methodBeforePost = method;
            postForced = true;
        }
        method = POST;
    }

    private void restoreMethodAfterPost() {
        if (postForced) {
            method = methodBeforePost;
            postForced = false;
        }
    }

    private ApiResponse execute(CallbackListener listener, boolean sync, boolean encrypted) {

        // setParamMap ignores null, so a null from initParams() keeps the old parameters.
        setUrl(getDefaultUrl());
        setParamMap(initParams());
        // requestUrl carries the parameters in its query string; postUrl stays bare because POST
        // sends them in the body.
        String requestUrl = buildRequestUrl();
        String postUrl = getUrl();

        // The sync path skips the shouldReadCache step. Exceptions are logged and swallowed,
        // falling through to return null.
        if (sync) {
            try {
                prepare();
                if (getMethod() == CacheRequester.GET) {
                    return httpGet(requestUrl);
                } else {
                    if (encrypted) {
                        return CacheRequester.postEncrypted(this, postUrl, getPostBody());
                    } else {
                        return CacheRequester.post(this, postUrl, CacheRequester.toParamList(this, getParamMap()));
                    }
                }
            } catch (Exception e) {
                Logger.logException("默认替换", e);
            }
        } else {
            // Without a listener nothing is submitted and no callback fires.
            if (listener == null) {
                Logger.e(TAG, "listener is null");
                return null;
            }

            // onStarted is dispatched before the task is submitted.
            if (isCallbackOnMainThread()) {
                ToastUtils.post(new OnStartedTask(this, listener));
            } else {
                listener.onStarted();
            }
            TaskDispatcher.getInstance().submitTask(new CacheRequestTask(this, requestUrl, listener, encrypted, postUrl));
        }

        return null;
    }

    /**
     * Copies the parameters into an AscUrlParamMap and appends them to the current url.
     */
    private String buildRequestUrl() {
        AscUrlParamMap paramMap = new AscUrlParamMap();
        paramMap.putAll(getParamMap());
        return AscUrlParamMap.addUrlParamMap(getUrl(), paramMap);
    }

    static boolean isCacheUsable(CacheRequester requester, CacheResponse cache, long now) {
        return requester.isCacheUsable(cache, now);
    }

    /**
     * Usable when the cache timestamp is not before now and the check timestamp is nonzero and
     * already past. With now=800, cache=1000 and check=500 it is usable; with check=0 or check=900
     * it is not.
     */
    private boolean isCacheUsable(CacheResponse cache, long now) {
        if (cache != null && cache.getCacheTimestampMs() >= now
                && cache.getCheckTimestampMs() != 0
                && cache.getCheckTimestampMs() < now) {
            return true;
        }
        return false;
    }

    /**
     * Defaults to false; subclasses return true to enable the async cache step.
     */
    public boolean shouldReadCache() {
        return false;
    }

    public void setParamMap(Map<String, String> paramMap) {
        if (paramMap == null) {
            return;
        }
        this.paramMap = paramMap;
    }

    /**
     * Called on every execute; its result becomes the request parameters.
     */
    public abstract Map<String, String> initParams();

    public Map<String, String> getParamMap() {
        return paramMap;
    }

    public abstract void requestWithCallback(ApiCallback<T> callback);

    public abstract String getDefaultUrl();

    public String getUrl() {
        return url;
    }

    /**
     * In debug builds logs the full signed URL first, then fetches with getRequestConfig().
     */
    @Override
    public ApiResponse httpGet(String requestUrl) throws ApiException, HttpException, InternalException {
        if (CallalinConfig.isDebug()) {
            Logger.d(TAG, ApiUrlBuilder.buildFullUrl(getApiHost(), requestUrl, getSignKey(), getExtraParams()));
        }
        return httpGet(getRequestConfig(), requestUrl);
    }

    /**
     * True for any stored entry, usable or not.
     */
    public boolean hasCache(String url) {
        return getCacheEntry(url) != null;
    }

    /**
     * Returns null for an empty url or when lookup throws; the exception is only printed, so a
     * missing entry and a failed lookup look the same.
     */
    public CacheResponse getCacheEntry(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        CacheResponse cache = null;
        try {
            CacheConfig config = this.doMergeConfig(getRequestConfig());
            cache = config.getCache(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cache;

    }

    public void setCallbackOnMainThread(boolean callbackOnMainThread) {
        this.callbackOnMainThread = callbackOnMainThread;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    static ApiResponse postEncrypted(CacheRequester requester, String postUrl, String postBody)
            throws HttpException, ApiException, InternalException {
        return requester.httpPostEncrypted(postUrl, postBody);
    }

    /**
     * Null gives an empty list; pair order follows the map's iteration order.
     */
    private List<NameValuePair> toNameValuePairs(Map<String, String> paramMap) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        if (paramMap == null) {
            return nameValuePairs;
        }
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            nameValuePairs.add(new NameValuePair(entry.getKey(), entry.getValue()));
        }
        return nameValuePairs;
    }

    static List toParamList(CacheRequester requester, Map map) {
        return requester.toNameValuePairs(map);
    }

    static ApiResponse post(CacheRequester requester, String postUrl, List<NameValuePair> paramList)
            throws ApiException, HttpException, InternalException {
        return requester.httpPost(postUrl, paramList);
    }

}
