/*
 * Reads "cacheTime" from the response JSON and maps zero, negative or missing values to -1; for
 * example, 0 becomes -1 and 300 stays 300.
 */
package cn.callalin.android.core.api.cache.impl;

import cn.callalin.android.core.api.ApiResponse;

import cn.callalin.android.core.api.cache.CacheTimeExtractor;

public class DefaultCacheExpirePolicy implements CacheTimeExtractor {

    @Override
    public int getCacheTime(ApiResponse response) {
        int val = response.getJsonObject().getIntValue("cacheTime");
        return val <= 0 ? -1 : val;
    }
}
