/*
 * Turns a prepared request into an HTTP call and a parsed result. The constructor fixes the URL,
 * folding params into the query string for GET. execute runs synchronously when no callback is
 * set; otherwise it hands the work to ThreadPool and delivers success or failure to the callback
 * through ToastUtils.post. Each synchronous run builds a new RequestApi, or a CacheRequestApi when
 * needCache is set, whose ApiWrapper picks httpGet or httpPost by method and calls the subclass's
 * parseResponse. Every transport or parsing error passes through fail, which logs it and throws a
 * RequestException.
 */
package cn.callalin.android.ui.framework.http.request;

import config.RequestConfig;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import util.NameValuePair;

import android.net.Uri;
import android.support.annotation.NonNull;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.ui.framework.http.callback.RequestCallback;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.ui.framework.fetcher.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.callalin.android.core.api.BaseApi;

import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.cache.CacheConfig;

/**
 * 该类：
 * <ol>
 * <li>主要上层定义请求的数据格式以及解析方式.</li>
 * </ol>
 *
 * @param <T>
 */
public abstract class Request<T> {

    /**
     * Codes stored in method; ApiWrapper.submit treats any other value as a missing response and
     * fails with an HttpException.
     */
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    public static final String TAG = Request.class.getName();
    public final int method;
    public final String signKey;
    public final Map<String, String> params;//请求的参数列表
    public final Map<String, String> exposedParams;//请求开放的参数列表
    public final RequestCallback<T> requestCallback;
    public final String host;
    /**
     * This is the path with GET params already appended, without host; host reaches the API layer
     * separately through getApiHost.
     */
    public final String url;
    /**
     * These are read by executeSync and the API wrappers at run time, so their setters must be
     * called before execute.
     */
    public boolean needCache = false;
    public CacheConfig cacheConfig = null;
    public RequestConfig config = null;

    /**
     * params is kept as the same map, but url is computed once here. Entries added to the map
     * later therefore never reach a GET query string, while for POST they are still read at submit
     * time by toPairs.
     */
    public Request(int method, String host, String urlPath, String signKey, Map<String, String> params, Map<String, String> exposedParams, RequestCallback<T> requestCallback) {
        this.method = method;
        this.signKey = signKey;
        this.params = params;
        this.exposedParams = exposedParams;
        this.requestCallback = requestCallback;
        this.host = host;
        this.url = buildUrl(urlPath, params, method);
    }

    /**
     * 解析响应, 由子类实现.
     *
     * @param apiResponse
     * @return 解析结果, 失败时为null
     */
    public abstract T parseResponse(ApiResponse apiResponse);

    /**
     * Alias for execute, with the same dependence on whether a callback is set.
     */
    public T request() throws RequestException {
        return execute();
    }

    /**
     * 同步执行请求.
     *
     * @throws RequestException 直接抛出异常使用方捕获并自由处理
     */
    public T execute() throws RequestException {
        // With a callback the answer goes to it, as executeAsync gives it, and this returns null.
        if (requestCallback != null) {
            executeAsync();
            return null;
        }
        return executeSync();
    }

    @NonNull
    private T executeSync() throws RequestException {
        if (needCache) {
            return new CacheRequestApi(cacheConfig).submit();
        } else {
            return new RequestApi().submit();
        }
    }

    /**
     * Runs executeSync on ThreadPool and returns at once. Each outcome is wrapped in a Runnable
     * and handed to ToastUtils.post instead of calling the callback directly from the pool task.
     */
    public void executeAsync() {
        ThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    final T result = executeSync();
                    // When this is called directly with no callback, the request still runs but
                    // its result is dropped.
                    if (requestCallback == null) {
                        return;
                    }

                    ToastUtils.post(new Runnable() {

                        @Override
                        public void run() {
                            // A WeakRefLostException from the callback is caught and ignored, so
                            // the posted task ends without rethrowing.
                            try {
                                requestCallback.onSuccess(result);
                            } catch (WeakRefLostException e) {
                            }
                        }
                    });
                } catch (final RequestException e) {
                    if (requestCallback == null) {
                        return;
                    }
                    ToastUtils.post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                requestCallback.onFailure(e);
                            } catch (WeakRefLostException we) {
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Converts any failure into a RequestException and always throws. The message is the cause's
     * own when non-empty, otherwise a fixed fallback; an ApiException also passes on its error
     * code. For example, an ApiException with an empty message yields the fallback text carrying
     * that exception's code. A null cause also gets the fallback, since instanceof is false for
     * null.
     */
    private <E extends Exception> void fail(E runtime) throws RequestException {
        RequestException mrm;
        if (runtime != null && !StringUtils.isEmpty(runtime.getMessage())) {
            mrm = new RequestException(runtime.getMessage());
        } else {
            mrm = new RequestException("网络出错啦");
        }

        if (runtime instanceof ApiException) {
            mrm.setErrorCode(((ApiException) runtime).getErrorCode());
        }
        logFailure(mrm);

        throw mrm;
    }

    /**
     * Appends params only for GET with a non-empty map; POST or empty params leave the path
     * unchanged. For example, GET with path "/user" and {id=7} gives "/user?id=7". Values are
     * encoded by appendQueryParameter, and several params follow the map's iteration order.
     */
    private String buildUrl(String path, Map<String, String> params, int method) {
        if (params != null && !CollectionUtils.isEmpty(params)
                && Method.GET == method) {
            Uri.Builder builder = Uri.parse(path).buildUpon();

            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }

            path = builder.toString();
        }
        return path;
    }

    /**
     * Copies a map into NameValuePair entries for a POST body; when CollectionUtils.isEmpty
     * reports the source empty, the result is an empty list rather than null.
     */
    private List<NameValuePair> toPairs(Map<String, String> source) {
        List<NameValuePair> pairNames = new ArrayList<>();

        if (!CollectionUtils.isEmpty(source)) {
            for (Map.Entry<String, String> entry : source.entrySet()) {
                pairNames.add(new NameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        return pairNames;
    }

    private void logFailure(RequestException e) {
        Logger.d(TAG, "请求失败, url 为 = " + url + " , 失败信息为 = " + e.getMessage());
    }

    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    public void setConfig(RequestConfig config) {
        this.config = config;
    }

    /**
     * Shared submit step, so executeSync can treat the cached and plain API classes alike.
     */
    private interface RpcSubmitter<T> {

        T submit() throws RequestException;
    }

    /**
     * Bridges ApiWrapper to the httpGet and httpPost methods that CacheRequestApi and RequestApi
     * inherit, through anonymous classes that call back into the enclosing API object.
     */
    private interface RpcBehaviour {

        ApiResponse httpGet(String rUrl) throws ApiException, HttpException, InternalException;

        ApiResponse httpPost(String rUrl, List<NameValuePair> params)
                throws ApiException, HttpException, InternalException;

        ApiResponse httpPost(String rUrl, byte[] data) throws ApiException, HttpException, InternalException;

    }

    /**
     * Holds the submit logic that both API classes share, reading the enclosing Request's fields
     * through the static accessors.
     */
    private class ApiWrapper implements RpcSubmitter<T> {

        public RpcBehaviour behaviour;

        public ApiWrapper(RpcBehaviour behaviour) {
            this.behaviour = behaviour;
        }

        @Override
        public T submit() throws RequestException {
            ApiResponse apiResponse;

            try {
                // GET sends url alone, since params are already in its query; POST sends url plus
                // params converted to pairs.
                switch (getMethod(Request.this)) {
                    case Method.GET:
                        apiResponse = behaviour.httpGet(getUrl(Request.this));
                        break;
                    case Method.POST:
                        apiResponse = behaviour.httpPost(getUrl(Request.this),
                                toPairs(Request.this, getParams(Request.this)));
                        break;
                    default:
                        apiResponse = null;
                        break;
                }

                // A null response, including one left by an unknown method, becomes an
                // HttpException so it follows the same failure path.
                if (apiResponse == null) {
                    throw new HttpException();
                }
            } catch (ApiException | InternalException | HttpException ex) {
                // handleError always throws through fail, so this return is never reached and only
                // satisfies the compiler.
                handleError(Request.this, ex);
                return null;
            }

            try {
                // A null parse result and any exception from parsing both end in fail. The
                // RequestException thrown below is caught by this same block and rewrapped with
                // the same message.
                T parseResponse = parseResponse(apiResponse);
                if (parseResponse == null) {
                    throw new RequestException("解析失败");
                }

                return parseResponse;
            } catch (Exception e) {
                handleError(Request.this, e);
                return null;
            }
        }

        /**
         * These getters answer the base API's sign key, extra params, host and config from this
         * Request; the overrides in both API classes forward here.
         */
        public String getSignKey() {
            return Request.this.getSignKey2(Request.this);
        }

        public Map<String, String> getExtraParams() {
            return Request.this.getExposedParams(Request.this);
        }

        public String getApiHost() {
            return Request.this.getHost(Request.this);
        }

        public RequestConfig getRequestConfig() {
            return Request.this.getConfig(Request.this);
        }
    }

    /**
     * Makes cached HTTP calls through CacheApi. The anonymous behaviour exposes its httpGet and
     * httpPost to ApiWrapper.
     */
    private class CacheRequestApi extends CacheApi implements RpcSubmitter<T> {

        public ApiWrapper wrapper;

        public CacheRequestApi(CacheConfig cacheConfig) {
            // The given cache config is merged with CacheConfig.getDefault() before reaching
            // CacheApi.
            super(CacheApi.mergeConfig(cacheConfig, CacheConfig.getDefault()));
            wrapper = new ApiWrapper(new RpcBehaviour() {

                @Override
                public ApiResponse httpGet(String rUrl) throws ApiException, HttpException, InternalException {
                    return CacheRequestApi.this.httpGet(rUrl);
                }

                @Override
                public ApiResponse httpPost(String rUrl, List<NameValuePair> params)
                        throws ApiException, HttpException, InternalException {
                    return CacheRequestApi.this.httpPost(rUrl, params);
                }

                @Override
                public ApiResponse httpPost(String rUrl, byte[] data) throws ApiException, HttpException, InternalException {
                    return CacheRequestApi.this.httpPost(rUrl, data);
                }
            });
        }

        @Override
        public T submit() throws RequestException {
            return wrapper.submit();
        }

        /**
         * Overrides of CacheApi hooks, each answered from the enclosing Request through the
         * wrapper.
         */
        @Override
        public String getSignKey() {
            return wrapper.getSignKey();
        }

        @Override
        public Map<String, String> getExtraParams() {
            return wrapper.getExtraParams();
        }

        @Override
        public String getApiHost() {
            return wrapper.getApiHost();
        }

        @Override
        public RequestConfig getRequestConfig() {
            return wrapper.getRequestConfig();
        }

    }

    /**
     * Uncached counterpart built on BaseApi, with the same delegation to ApiWrapper.
     */
    private class RequestApi extends BaseApi implements RpcSubmitter<T> {

        public ApiWrapper wrapper;

        /**
         * Relies on BaseApi's no-argument constructor; unlike the cached variant, no config is
         * passed up.
         */
        RequestApi() {
            wrapper = new ApiWrapper(new RpcBehaviour() {

                @Override
                public ApiResponse httpGet(String rUrl) throws ApiException, HttpException, InternalException {
                    return RequestApi.this.httpGet(rUrl);
                }

                @Override
                public ApiResponse httpPost(String rUrl, List<NameValuePair> params)
                        throws ApiException, HttpException, InternalException {
                    return RequestApi.this.httpPost(rUrl, params);
                }

                @Override
                public ApiResponse httpPost(String rUrl, byte[] data) throws ApiException, HttpException, InternalException {
                    return RequestApi.this.httpPost(rUrl, data);
                }

            });
        }

        @Override
        public T submit() throws RequestException {
            return wrapper.submit();
        }

        /**
         * The same hook overrides as in CacheRequestApi, here for BaseApi.
         */
        @Override
        public String getSignKey() {
            return wrapper.getSignKey();
        }

        @Override
        public Map<String, String> getExtraParams() {
            return wrapper.getExtraParams();
        }

        @Override
        public String getApiHost() {
            return wrapper.getApiHost();
        }

        @Override
        public RequestConfig getRequestConfig() {
            return wrapper.getRequestConfig();
        }

    }

    /**
     * These static accessors take the Request explicitly with a raw type, letting the inner
     * classes reach private members such as fail and toPairs; they add no logic of their own.
     */
    public static void handleError(Request request, Exception e) throws RequestException {
        request.fail(e);
    }

    public static int getMethod(Request request) {
        return request.method;
    }

    public static String getSignKey2(Request request) {
        return request.signKey;
    }

    public static String getHost(Request request) {
        return request.host;
    }

    public static Map getParams(Request request) {
        return request.params;
    }

    public static Map getExposedParams(Request request) {
        return request.exposedParams;
    }

    public static String getUrl(Request request) {
        return request.url;
    }

    /**
     * Static counterpart of the private toPairs; the raw Map argument makes the returned List raw
     * as well.
     */
    public static List toPairs(Request request, Map map) {
        return request.toPairs(map);
    }

    public static RequestConfig getConfig(Request request) {
        return request.config;
    }

    public static RequestCallback getCallback(Request request) {
        return request.requestCallback;
    }

}
