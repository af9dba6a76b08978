package app.cache2;

import cn.callalin.android.core.api.ApiResponse;

import app.cache.CacheTimeExtractor;

public class CacheTimeParser implements CacheTimeExtractor {

    @Override
    public int getCacheTime(ApiResponse response) {
        int val = response.getJsonObject().getIntValue("cacheTime");
        // Zero, negative or missing cacheTime all become -1.
        return val <= 0 ? -1 : val;
    }
}
