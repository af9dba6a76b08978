package cn.callalin.android.core.api.cache;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import java.util.List;

/**
 * An API whose GETs go through a cache (CacheConfig, CacheMode). A GET without a config of its
 * own uses getRequestConfig() when that is a CacheConfig, else this API's default config.
 */
public abstract class CacheApi extends BaseApi {
    protected CacheConfig defaultCacheConfig;

    public CacheApi() {
        this(CacheConfig.getDefault());
    }

    public CacheApi(CacheConfig defaultCacheConfig) {
        this.defaultCacheConfig = defaultCacheConfig;
    }

    /** config's unset settings filled from fallback's. */
    public static CacheConfig mergeConfig(CacheConfig config, CacheConfig fallback) {
        return config == null ? fallback : config.mergedWith(fallback);
    }

    /** config completed from this API's default config and then from CacheConfig.getDefault(). */
    protected CacheConfig doMergeConfig(CacheConfig config) {
        return mergeConfig(mergeConfig(config, defaultCacheConfig), CacheConfig.getDefault());
    }

    @Override
    protected ApiResponse httpGet(String url) throws ApiException, HttpException, InternalException {
        Object requestConfig = getRequestConfig();
        return httpGet(requestConfig instanceof CacheConfig ? (CacheConfig) requestConfig : null, url);
    }

    protected ApiResponse httpGet(CacheConfig config, String url) throws ApiException, HttpException, InternalException {
        CacheConfig merged = doMergeConfig(config);
        if (!merged.isCacheEnabled()) {
            return executeGet(url, merged);
        }
        long now = System.currentTimeMillis();
        CacheResponse cached = null;
        if (merged.getCacheMode() == CacheMode.AUTO) {
            cached = merged.getCache(url);
            if (cached != null && cached.getCacheTimestampMs() >= now) {
                return cached.getApiResponse();
            }
        }
        ApiResponse response;
        try {
            response = executeGet(url, merged);
        } catch (HttpException e) {
            if (cached == null) {
                cached = merged.getCache(url);
            }
            if (cached != null) {
                return cached.getApiResponse();
            }
            throw e;
        }
        merged.putCache(url, response, now);
        return response;
    }

    protected <T> T httpGetData(CacheConfig config, String url, Class<T> clazz) throws InternalException, ApiException, HttpException {
        return httpGet(config, url).getData(clazz);
    }

    protected <T> List<T> httpGetDataList(CacheConfig config, String url, Class<T> clazz) throws InternalException, ApiException, HttpException {
        return httpGet(config, url).getDataArray(clazz);
    }
}
