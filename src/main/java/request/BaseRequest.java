/*
 * Base class for a typed API call built on CacheApi. A subclass supplies the path and parameters.
 * The request then runs either synchronously on the caller's thread, returning the ApiResponse, or
 * asynchronously on RequestDispatcher's pool. Every execute refreshes url and paramMap from
 * getApiPath and initParams, then builds two URLs tagged with apiVersion: a GET URL carrying the
 * parameters as a query and a POST URL without them. Asynchronous calls report through
 * ResponseCallback, which parses the response with fastjson into the requested type and hands the
 * outcome to the ApiCallback through ResultRunnable. The static methods ending in Of give
 * RequestRunnable access to isCacheValid, toParamList, httpPost and httpPostEncrypted through a
 * BaseRequest argument.
 */
package request;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheResponse;

import cn.callalin.android.core.api.cache.impl.DefaultCacheExpirePolicy;
import cn.callalin.android.core.api.cache.impl.CheckTimeParser;

import util.NameValuePair;

import api.ApiUrlBuilder;

import android.text.TextUtils;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.framework.video.lib.utils.UrlParamMap;
import cn.callalin.android.mars.core.api.MarsApiManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRequest<T> extends CacheApi {
    public static final String TAG = "Request";
    /**
     * Sent as the apiVersion query parameter on both URLs that execute builds.
     */
    public static final int API_VERSION = 2;


    /**
     * Overwritten from getApiPath at the start of every execute, so a value set earlier is
     * replaced.
     */
    public String url;
    /**
     * Replaced by the result of initParams on each execute, unless that result is null, in which
     * case the previous map stays.
     */
    public Map<String, String> paramMap = new HashMap<>();
    public static final int GET = 0;
    public static final int POST = 1;
    /**
     * Only GET and POST are checked. postAsync and postSync set POST, and nothing in this class
     * sets it back to GET, so an instance reused after a POST keeps sending POST.
     */
    public int method = GET;
    /**
     * When true, start and result callbacks are posted through ToastUtils.post instead of running
     * on the calling or worker thread.
     */
    public boolean callbackOnMainThread = true;

    public boolean isCallbackOnMainThread() {
        return callbackOnMainThread;
    }

    /**
     * Appends apiVersion=2 to the given URL through UrlParamMap.addUrlParamMap. Encoding and the
     * choice of separator are left to that method.
     */
    private String addApiVersionParam(String url) {
        UrlParamMap paramMap = new UrlParamMap();
        paramMap.put("apiVersion", String.valueOf(API_VERSION));

        return UrlParamMap.addUrlParamMap(url, paramMap);
    }

    /**
     * Adds every entry of getParamMap to getUrl as query parameters. The result is the GET URL and
     * also the cache key that RequestRunnable uses.
     */
    private String buildUrlWithParams() {
        // Full URL generation
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.putAll(getParamMap());

        return UrlParamMap.addUrlParamMap(getUrl(), urlParamMap);
    }

    /**
     * Shared cache settings: CacheMode.AUTO with the default expiry and check-time parsers, 10000L
     * passed to setCacheIfNull, and optimizeCacheTime on. A new CacheConfig is built on each call.
     */
    public static CacheConfig buildDefaultConfig() {
        return new CacheConfig.Builder().setCacheMode(CacheMode.AUTO)
                .setCacheTimeParser(new DefaultCacheExpirePolicy())
                .setCheckTimeParser(new CheckTimeParser())
                .setCacheIfNull(10000L)
                .setOptimizeCacheTime(true)
                .build();
    }

    /**
     * Override point for per-request cache settings. Both httpGet and getCachedResponse use it, so
     * both see the same config.
     */
    public CacheConfig getRequestConfig() {
        return buildDefaultConfig();
    }

    public int getMethod() {
        return method;
    }

    /**
     * Called on every execute. A null return keeps the previous paramMap.
     */
    public abstract Map<String, String> initParams();

    /**
     * Becomes url at the start of every execute.
     */
    public abstract String getApiPath();

    @Override
    public String getApiHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    public String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public Map<String, String> getParamMap() {
        return paramMap;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Ignores null, so this setter never makes paramMap null. The given map is stored as it is,
     * not copied.
     */
    public void setParamMap(Map<String, String> paramMap) {
        if (paramMap == null) {
            return;
        }

        this.paramMap = paramMap;
    }

    /**
     * Hook run just before the HTTP call: inside execute on the synchronous path, and in
     * RequestRunnable on the worker thread.
     */
    public void onPreRequest() {
    }

    /**
     * In debug builds this logs the full URL that ApiUrlBuilder builds from the host, path, sign
     * key and extra params. It then delegates to CacheApi's httpGet that takes a config, passing
     * getRequestConfig.
     */
    @Override
    public ApiResponse httpGet(String url) throws ApiException, HttpException, InternalException {
        if (CallalinConfig.isDebug()) {
            Logger.d("BaseRequest", ApiUrlBuilder.buildFullUrl(getApiHost(), url, getSignKey(), getExtraParams()));
        }
        return httpGet(getRequestConfig(), url);
    }

    /**
     * Body sent through httpPostEncrypted when useRawPostBody is true, which postAsync and
     * postSync always pass.
     */
    public String getEncryptedBody() {
        return "";
    }

    /**
     * When true, RequestRunnable first delivers a valid cached response for the GET URL and then
     * still performs the network request.
     */
    public boolean shouldReadCache() {
        return false;
    }

    public boolean hasCachedResponse(String url) {
        return getCachedResponse(url) != null;
    }

    /**
     * Returns null for an empty URL or when the cache lookup throws. The exception is printed and
     * swallowed.
     */
    public CacheResponse getCachedResponse(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        CacheResponse cache = null;
        try {
            cache = doMergeConfig(getRequestConfig()).getCache(url);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return cache;
    }

    /**
     * A cache counts as valid when it exists, its cache timestamp is at or after now, and its
     * check timestamp is set and already before now. For example, with now=1000, cache=1500 and
     * check=900 is valid, but check=0 or check=1000 is not.
     */
    private boolean isCacheValid(CacheResponse cache, long currentTimeMillis) {
        return ((cache != null) &&
                cache.getCacheTimestampMs() >= currentTimeMillis &&
                cache.getCheckTimestampMs() != 0L &&
                cache.getCheckTimestampMs() < currentTimeMillis
        );
    }

    public static boolean checkCacheOf(BaseRequest baseRequest, CacheResponse cache, long currentTimeMillis) {
        return baseRequest.isCacheValid(cache, currentTimeMillis);
    }

    public void setCallbackOnMainThread(boolean callbackOnMainThread) {
        this.callbackOnMainThread = callbackOnMainThread;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * GET through the dispatcher. useRawPostBody is false, which only matters for POST.
     */
    public final void getAsync(ResponseCallback<T> listener) {
        execute(listener, false, false);
    }

    /**
     * Sets method to POST before execute. The raw body path is always taken, so the body comes
     * from getEncryptedBody, not from paramMap.
     */
    public final void postAsync(ResponseCallback<T> listener) {
        method = POST;
        execute(listener, false, true);
    }

    /**
     * Blocking POST with the raw body on the calling thread. Returns null if anything throws.
     */
    public final ApiResponse postSync() {
        method = POST;
        return execute(null, true, true);
    }

    public final ApiResponse getSync() {
        return execute(null, true, false);
    }

    public abstract void deliverTo(ApiCallback<T> apiCallback);

    /**
     * Order matters: url and paramMap must be refreshed before either URL is built. For example,
     * with path p and params {a=1}, fullGetUrl is p with a=1 and apiVersion=2, while postUrl is p
     * with only apiVersion=2.
     */
    private ApiResponse execute(ResponseCallback listener, boolean isSync, boolean useRawPostBody) {
        setUrl(getApiPath());
        setParamMap(initParams());
        String fullGetUrl = addApiVersionParam(buildUrlWithParams());
        String postUrl = addApiVersionParam(getUrl());
        // On the synchronous path, any exception from onPreRequest or the HTTP call is logged and
        // turned into a null return, so callers cannot tell failure kinds apart.
        if (isSync) {
            try {
                onPreRequest();
                if (getMethod() == GET) {
                    return httpGet(fullGetUrl);
                } else {
                    if (useRawPostBody) {
                        return httpPostEncrypted(postUrl, getEncryptedBody());
                    } else {
                        // Form POST: each paramMap entry is sent as a name/value pair.
                        return httpPost(postUrl, toParamList(this.getParamMap()));
                    }
                }
            } catch (Exception exception) {
                Logger.logException("默认替换", exception);
                return null;
            }
        } else {
            // Without a listener, nothing is started or dispatched.
            if (listener == null) {
                Logger.e(TAG, "listener is null");
                return null;
            }

            // onStarted is posted through ToastUtils.post when callbacks go to the main thread.
            // Otherwise it runs at once on the caller's thread, before dispatch.
            if (isCallbackOnMainThread()) {
                ToastUtils.post(new StartedRunnable(this, listener));
            } else {
                listener.onStarted();
            }

            // The runnable receives both URLs and picks one by method on the worker thread.
            // execute returns null at once.
            RequestRunnable runnable = new RequestRunnable(this, fullGetUrl, listener, useRawPostBody, postUrl);
            RequestDispatcher.getInstance().execute(runnable);
            return null;
        }
    }

    /**
     * A null map gives an empty list. Pair order follows the map's iteration order, which is
     * unspecified for a HashMap.
     */
    private List<NameValuePair> toParamList(Map<String, String> paramMap) {
        List<NameValuePair> formParams = new ArrayList<>();
        if (paramMap == null) {
            return formParams;
        }

        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            formParams.add(new NameValuePair(entry.getKey(), entry.getValue()));
        }

        return formParams;
    }

    /**
     * Optional hook applied to parsed data before delivery. It is not applied on failure or for
     * Void responses.
     */
    public interface ResponseTransformer<C> {
        C transform(C response);
    }

    /**
     * Bridge from a raw ApiResponse to an ApiCallback. responseType drives parsing, and Void.class
     * skips parsing and delivers null. Every handler returns early when callback is null.
     */
    public static class ResponseCallback<C> implements ResponseListener {
        public ApiCallback<C> callback;
        public Type responseType;

        public ResponseTransformer<C> transformer;

        public ResponseCallback(ApiCallback<C> callback, Type responseType, ResponseTransformer<C> transformer) {
            this.callback = callback;
            this.responseType = responseType;
            this.transformer = transformer;
        }

        /**
         * Leaves transformer null, so data is delivered exactly as parsed.
         */
        public ResponseCallback(ApiCallback<C> callback, Type responseType) {
            this.callback = callback;
            this.responseType = responseType;
        }

        @Override
        public void onStarted() {
            if (callback == null) {
                Logger.e(TAG, "callback is null");
                return;
            }

            callback.onApiStarted();
        }

        /**
         * Network responses are delivered with silentFailure false, so their failures always reach
         * onApiFailure.
         */
        @Override
        public void onSuccessResponse(ApiResponse response, boolean isCallbackOnMainThread) {
            onResponseFull(response, false, isCallbackOnMainThread);
        }

        /**
         * Called for exceptions from the request itself. It calls onApiFailure and then
         * onApiFinished directly on the current thread, without going through ResultRunnable.
         */
        @Override
        public void onError(Exception exception) {
            if (callback == null) {
                Logger.e(TAG, "callback is null");
                return;
            }

            callback.onApiFailure(exception);
            callback.onApiFinished();
        }

        @Override
        public void onResponseFull(ApiResponse response, boolean silentFailure, boolean isCallbackOnMainThread) {
            if (callback == null) {
                Logger.e(TAG, "callback is null");
                return;
            }
            // A non-success response becomes an ApiException built from the response. On success,
            // the data field of the JSON is parsed, and any parse or transform error is delivered
            // as the exception.
            if (response.isSuccess()) {
                try {
                    JSONObject jsonObject = response.getJsonObject();
                    // The check compares identity, so only exactly Void.class skips parsing.
                    if (responseType == Void.class) {
                        deliver(null, null, isCallbackOnMainThread, silentFailure);
                    } else {
                        C t = JSON.parseObject(jsonObject.getString("data"), responseType);
                        deliver(transformer != null ? transformer.transform(t) : t,
                                null, isCallbackOnMainThread, silentFailure);
                    }
                } catch (Exception e) {
                    Logger.w("Exception", e);
                    deliver(null, e, isCallbackOnMainThread, silentFailure);
                }
            } else {
                deliver(null, new ApiException(response), isCallbackOnMainThread, silentFailure);
            }
        }

        @Override
        public void onRawResponse(String text, boolean isCallbackOnMainThread) {
            if (callback == null) {
                Logger.e(TAG, "callback is null");
                return;
            }

            try {
                if (responseType == Void.class) {
                    deliver(null, null, isCallbackOnMainThread, false);
                } else {
                    C data = JSON.parseObject(text, responseType);
                    deliver(transformer != null ? transformer.transform(data) : data,
                            null, isCallbackOnMainThread, false);
                }
            } catch (Exception e) {
                Logger.w("Exception", e);
                deliver(null, e, isCallbackOnMainThread, false);
            }
        }

        /**
         * The result and exception are captured in a ResultRunnable, which is posted or run at
         * once depending on the flag.
         */
        private void deliver(final C result, final Exception exception, boolean isCallbackOnMainThread, final boolean silentFailure) {
            // 返回结果
            if (callback == null) {
                return;
            }

            final Runnable runnable = new ResultRunnable(this, exception, silentFailure, result);

            if (isCallbackOnMainThread) {
                ToastUtils.post(runnable);
            } else {
                runnable.run();
            }
        }
    }

    /**
     * Static bridges that let RequestRunnable send the POST and build form pairs through a
     * BaseRequest argument.
     */
    public static ApiResponse httpPostOf(BaseRequest baseRequest, String fullGetUrl, List<NameValuePair> paramList) throws ApiException, HttpException, InternalException {
        return baseRequest.httpPost(fullGetUrl, paramList);
    }

    public static List toParamListOf(BaseRequest baseRequest, Map paramMap) {
        return baseRequest.toParamList(paramMap);
    }

    public static ApiResponse httpPostEncryptedOf(BaseRequest baseRequest, String fullGetUrl, String encryptedBody) throws HttpException, ApiException, InternalException {
        return baseRequest.httpPostEncrypted(fullGetUrl, encryptedBody);
    }

    /**
     * Callback contract. The third parameter of onResponseFull is named fromCache here and
     * silentFailure in the implementation. RequestRunnable passes true only for cached data.
     */
    private interface ResponseListener {

        /**
         * 请求开始
         */
        public void onStarted();

        /**
         * 成功返回
         */
        public void onSuccessResponse(ApiResponse response, boolean isCallbackOnMainThread);

        /**
         * 直接回调原本的Response
         */
        public void onResponseFull(ApiResponse response, boolean fromCache, boolean isCallbackOnMainThread);

        /**
         * 直接返回纯文本Text
         */
        public void onRawResponse(String text, boolean isCallbackOnMainThread);

        /**
         * 错误返回
         */
        public void onError(Exception exception);
    }
}
