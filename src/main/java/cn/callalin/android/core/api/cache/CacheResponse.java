package cn.callalin.android.core.api.cache;

import cn.callalin.android.core.api.ApiResponse;

/**
 * A stored answer: fresh until cacheTimestampMs, to be asked again after checkTimestampMs.
 */
public class CacheResponse {
    private ApiResponse apiResponse;
    private long cacheTimestampMs;
    private long checkTimestampMs;

    public CacheResponse() {
    }

    public CacheResponse(ApiResponse apiResponse, long checkTimestampMs, long cacheTimestampMs) {
        this.apiResponse = apiResponse;
        this.checkTimestampMs = checkTimestampMs;
        this.cacheTimestampMs = cacheTimestampMs;
    }

    public ApiResponse getApiResponse() {
        return apiResponse;
    }

    public void setApiResponse(ApiResponse apiResponse) {
        this.apiResponse = apiResponse;
    }

    public long getCacheTimestampMs() {
        return cacheTimestampMs;
    }

    public void setCacheTimestampMs(long cacheTimestampMs) {
        this.cacheTimestampMs = cacheTimestampMs;
    }

    public long getCheckTimestampMs() {
        return checkTimestampMs;
    }

    public void setCheckTimestampMs(long checkTimestampMs) {
        this.checkTimestampMs = checkTimestampMs;
    }
}
