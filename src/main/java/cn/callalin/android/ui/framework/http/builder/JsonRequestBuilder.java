/*
 * Assembles a JsonRequest from the host, path, sign key, response type and parameters that a
 * subclass supplies, plus options the caller sets. Subclasses implement the abstract getters and
 * may override setParams and getExposedParams; callers chain the setters and then call build.
 * build gathers parameters into a fresh Params, constructs the request, and copies the cache and
 * config options onto it. Params drops entries that carry no value before they reach the request.
 */
package cn.callalin.android.ui.framework.http.builder;

import config.RequestConfig;

import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.android.ui.framework.http.callback.RequestCallback;
import cn.callalin.android.ui.framework.http.request.JsonRequest;
import cn.callalin.android.ui.framework.http.request.Request;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import cn.callalin.android.core.api.cache.CacheConfig;

public abstract class JsonRequestBuilder<T> implements RequestBuilder<T> {

    /**
     * With these defaults the request is a GET with no callback, so execute on the built request
     * runs synchronously, and no caching is used.
     */
    public int method = Request.Method.GET;
    public RequestCallback<T> callback;
    public boolean needCache = false;
    public CacheConfig cacheConfig = null;
    public RequestConfig config = null;

    @Override
    public final Request<T> build() {
        // Each build starts from an empty Params, so setParams must add every parameter on every
        // call; for GET the request constructor derives the query string from this map.
        Params params = new Params();
        setParams(params);
        Request<T> request = new JsonRequest<>(method, getUrlHost(), getUrlPath(), getSignKey(), params.getParamMap(), getExposedParams(), callback, getResponseClass());
        request.setNeedCache(needCache);
        request.setCacheConfig(cacheConfig);
        request.setConfig(config);
        return request;
    }

    /**
     * Hook for subclasses; the default adds no parameters.
     */
    protected void setParams(Params params) {

    }

    protected abstract String getUrlHost();

    protected abstract String getUrlPath();

    protected abstract String getSignKey();

    /**
     * The default null means the request gets no exposed parameters.
     */
    protected Map<String, String> getExposedParams() {
        return null;
    }

    protected abstract Class<T> getResponseClass();

    public JsonRequestBuilder setMethod(int method) {
        this.method = method;
        return this;
    }

    public JsonRequestBuilder setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    public JsonRequestBuilder setNeedCache(boolean needCache) {
        this.needCache = needCache;
        return this;
    }

    public JsonRequestBuilder setCacheConfig(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
        return this;
    }

    public JsonRequestBuilder setConfig(RequestConfig config) {
        this.config = config;
        return this;
    }

    public static final class Params implements Serializable {

        public final Map<String, String> params = new HashMap<>();

        /**
         * Skips the entry when the key is empty, the value is null, or the value's string form is
         * empty per StringUtils.isEmpty. So put("q", "") stores nothing, while put("page", 0)
         * stores "0"; a repeated key replaces the earlier value.
         */
        public void put(String k, Object v) {
            if (StringUtils.isEmpty(k)) {
                return;
            }

            if (v == null) {
                return;
            }

            if (StringUtils.isEmpty(String.valueOf(v))) {
                return;
            }

            params.put(k, String.valueOf(v));
        }

        /**
         * Keeps values that put would drop; a null value is stored as the text "null" through
         * String.valueOf.
         */
        public void putEvenEmpty(String k, Object v) {
            if (StringUtils.isEmpty(k)) {
                return;
            }

            params.put(k, String.valueOf(v));
        }

        public String get(String key) {
            return params.get(key);
        }

        public void clear() {
            params.clear();
        }

        /**
         * Returns the live map, not a copy, and build hands it directly to the request.
         */
        public Map<String, String> getParamMap() {
            return params;
        }

        public boolean isEmpty() {
            return params.isEmpty();
        }

    }
}
