package app.cache;

import cn.callalin.android.core.api.ApiResponse;

/**
 * A cached response with the times, in milliseconds, until which it may be used without a check
 * and until which it may be served at all.
 */
public class CacheResponse {

    public final ApiResponse apiResponse;
    public final long checkTimestampMs;
    public final long cacheTimestampMs;

    public CacheResponse(ApiResponse apiResponse, long checkTimestampMs, long cacheTimestampMs) {
        this.apiResponse = apiResponse;
        this.checkTimestampMs = checkTimestampMs;
        this.cacheTimestampMs = cacheTimestampMs;
    }

    public ApiResponse getApiResponse() {
        return apiResponse;
    }

    public long getCheckTimestampMs() {
        return checkTimestampMs;
    }

    public long getCacheTimestampMs() {
        return cacheTimestampMs;
    }
}
