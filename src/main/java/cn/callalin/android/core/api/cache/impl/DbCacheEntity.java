package cn.callalin.android.core.api.cache.impl;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheResponse;
import cn.callalin.android.core.db.IdEntity;

import com.alibaba.fastjson.JSON;

/**
 * A stored answer as a row of t_db_cache: its key, its two time stamps and the envelope's JSON.
 */
public class DbCacheEntity extends IdEntity {
    private String cacheKey;
    private long cacheTimestampMs;
    private long checkTimestampMs;
    private String cacheValue;

    public DbCacheEntity() {
    }

    public DbCacheEntity(String cacheKey, CacheResponse response) {
        this.cacheKey = cacheKey;
        this.cacheTimestampMs = response.getCacheTimestampMs();
        this.checkTimestampMs = response.getCheckTimestampMs();
        this.cacheValue = getCacheValue(response);
    }

    public static String getCacheValue(CacheResponse response) {
        return response.getApiResponse().getJsonObject().toJSONString();
    }

    public CacheResponse toCacheApiResponse() {
        CacheResponse response = new CacheResponse();
        response.setApiResponse(new ApiResponse(JSON.parseObject(cacheValue)));
        response.setCacheTimestampMs(cacheTimestampMs);
        response.setCheckTimestampMs(checkTimestampMs);
        return response;
    }

    public void setCacheTimestampMs(long cacheTimestampMs) {
        this.cacheTimestampMs = cacheTimestampMs;
    }

    public void setCheckTimestampMs(long checkTimestampMs) {
        this.checkTimestampMs = checkTimestampMs;
    }

    public void setCacheValue(String cacheValue) {
        this.cacheValue = cacheValue;
    }
}
