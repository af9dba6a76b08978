package app.cache;

import cn.callalin.android.core.api.ApiResponse;

/**
 * Reads from a response how long it may be served from the cache.
 */
public interface CacheTimeExtractor {

    int getCacheTime(ApiResponse response);
}
