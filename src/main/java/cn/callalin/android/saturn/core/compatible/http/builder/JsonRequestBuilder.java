/*
 * Builds a JsonHttpRequest from answers a subclass gives: build() fills a new Params map through
 * the setParams hook, asks the abstract getters for host, path, sign key and response class, and
 * passes these to the request constructor with the method, the callback and any exposed
 * parameters. The cache flag, cache config and request config set through the chained setters are
 * then copied onto the request. The setters must run before build(), because build() reads the
 * fields at the moment it is called.
 */
package cn.callalin.android.saturn.core.compatible.http.builder;

import cn.callalin.android.core.utils.StringUtils;

import builder.RequestBuilder;

import callback.DataCallback2;

import request.HttpRequest2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import cn.callalin.android.core.api.cache.CacheConfig;

import request.JsonHttpRequest;

import config.RequestConfig;

@Deprecated
public abstract class JsonRequestBuilder<T> implements RequestBuilder<T> {
    public int method = 0;
    public DataCallback2<T> callback;
    public boolean needCache = false;
    public CacheConfig cacheConfig = null;// 缓存配置
    public RequestConfig config = null;// 请求配置

    @Override
    public final HttpRequest2<T> build() {
        // A fresh Params is made on every call, so parameters from an earlier build never carry
        // over into the next request.
        Params params = new Params();
        setParams(params);
        final JsonHttpRequest<T> request = new JsonHttpRequest<>(
                method,
                getUrlHost(),
                getUrlPath(),
                getSignKey(),
                params.getParamMap(),
                getExposedParams(),
                callback,
                getResponseClass());
        request.setNeedCache(needCache);
        request.setCacheConfig(cacheConfig);
        request.setConfig(config);
        return request;
    }

    /**
     * Each setter returns the raw JsonRequestBuilder type, so a chained call loses the type
     * argument T.
     */
    public JsonRequestBuilder setMethod(int method) {
        this.method = method;
        return this;
    }

    public JsonRequestBuilder setDataCallback(DataCallback2<T> callback) {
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

    public abstract String getUrlHost();

    public abstract String getUrlPath();

    public abstract Class<T> getResponseClass();

    public abstract String getSignKey();

    /**
     * Returns null by default; a subclass overrides this to pass extra parameters to the request
     * separately from the Params map.
     */
    public Map<String, String> getExposedParams() {
        return null;
    }

    /**
     * Hook that build() calls once with an empty Params; the default adds nothing.
     */
    public void setParams(Params params) {
    }

    public static final class Params implements Serializable {
        public final Map<String, String> params = new HashMap<>();

        /**
         * Skips empty keys, null values and values whose String.valueOf is empty, so put("page",
         * "") stores nothing while put("page", 0) stores "0".
         */
        public void put(String key, Object value) {
            if (StringUtils.isEmpty(key)) {
                return;
            }
            if (value == null) {
                return;
            }
            if (StringUtils.isEmpty(String.valueOf(value))) {
                return;
            }
            params.put(key, String.valueOf(value));
        }

        /**
         * Only the key is checked; a null value is stored as the text "null" because
         * String.valueOf(Object) turns null into that string.
         */
        public void putEvenEmpty(String key, Object value) {
            if (StringUtils.isEmpty(key)) {
                return;
            }
            params.put(key, String.valueOf(value));
        }

        public void clear() {
            params.clear();
        }

        public String get(String name) {
            return params.get(name);
        }

        /**
         * Returns the backing map itself, so build() hands this same map to the request and later
         * put or clear calls would change what the request holds.
         */
        public Map<String, String> getParamMap() {
            return params;
        }

        public boolean isEmpty() {
            return params.isEmpty();
        }
    }
}
