package cn.callalin.android.core.api.cache;

import cn.callalin.android.core.api.ApiResponse;

/**
 * How long, in seconds, an answer stays fresh; 0 or less when the answer does not say.
 */
public interface CacheTimeExtractor {
    int getCacheTime(ApiResponse response);
}
