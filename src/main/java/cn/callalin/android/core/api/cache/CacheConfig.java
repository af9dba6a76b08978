package cn.callalin.android.core.api.cache;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.impl.CheckTimeParser;
import cn.callalin.android.core.api.cache.impl.DefaultCacheExpirePolicy;
import cn.callalin.android.core.api.cache.impl.DefaultCacheKeyGenerator;
import cn.callalin.android.core.api.cache.impl.DefaultCacheStore;

import config.RequestConfig;

/**
 * How a CacheApi stores and reuses answers. A setting left unset (null) is taken from the config
 * it is merged with (CacheApi.mergeConfig), in the end from getDefault(): REMOTE_FIRST, enabled,
 * answers kept in DefaultCacheStore under DefaultCacheKeyGenerator's keys, fresh for the answer's
 * "cacheTime" and checked again after its "checkTime" (seconds, at the envelope's root).
 * <p>
 * An answer stays fresh for the seconds the cache-time parser reads from it; when it says nothing,
 * for cacheIfNull ms, else durationMs. It is due for a new check after the seconds the check-time
 * parser reads (never when it says nothing). optimizeCacheTime keeps an answer fresh at least until
 * it is due for a check.
 */
public class CacheConfig extends RequestConfig {
    private static CacheConfig defaultConfig;

    CacheMode cacheMode;
    Boolean cacheEnabled;
    Long durationMs;
    Long cacheIfNull;
    Boolean optimizeCacheTime;
    CacheTimeExtractor cacheTimeParser;
    CheckTimeExtractor checkTimeParser;
    CacheStorage cacheStore;
    KeyGenerator keyGenerator;

    public static synchronized CacheConfig getDefault() {
        if (defaultConfig == null) {
            defaultConfig = new Builder()
                    .setCacheMode(CacheMode.REMOTE_FIRST)
                    .setCacheEnabled(true)
                    .setDurationMs(0L)
                    .setCacheIfNull(0L)
                    .setOptimizeCacheTime(false)
                    .setCacheTimeParser(new DefaultCacheExpirePolicy())
                    .setCheckTimeParser(new CheckTimeParser())
                    .setCacheStore(new DefaultCacheStore())
                    .setKeyGenerator(new DefaultCacheKeyGenerator())
                    .build();
        }
        return defaultConfig;
    }

    /** This config's unset settings filled from fallback (which may be null). */
    CacheConfig mergedWith(CacheConfig fallback) {
        if (fallback == null) {
            return this;
        }
        CacheConfig merged = new CacheConfig();
        merged.cacheMode = cacheMode != null ? cacheMode : fallback.cacheMode;
        merged.cacheEnabled = cacheEnabled != null ? cacheEnabled : fallback.cacheEnabled;
        merged.durationMs = durationMs != null ? durationMs : fallback.durationMs;
        merged.cacheIfNull = cacheIfNull != null ? cacheIfNull : fallback.cacheIfNull;
        merged.optimizeCacheTime = optimizeCacheTime != null ? optimizeCacheTime : fallback.optimizeCacheTime;
        merged.cacheTimeParser = cacheTimeParser != null ? cacheTimeParser : fallback.cacheTimeParser;
        merged.checkTimeParser = checkTimeParser != null ? checkTimeParser : fallback.checkTimeParser;
        merged.cacheStore = cacheStore != null ? cacheStore : fallback.cacheStore;
        merged.keyGenerator = keyGenerator != null ? keyGenerator : fallback.keyGenerator;
        merged.setTimeout(getTimeout() > 0 ? getTimeout() : fallback.getTimeout());
        return merged;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled != null && cacheEnabled;
    }

    public CacheTimeExtractor getCacheTimeParser() {
        return cacheTimeParser;
    }

    public CheckTimeExtractor getCheckTimeParser() {
        return checkTimeParser;
    }

    public CacheResponse getCache(String url) {
        return cacheStore.get(keyGenerator.toKey(url));
    }

    public void removeCache(String url) {
        cacheStore.remove(keyGenerator.toKey(url));
    }

    /** Stores an answer already stamped with its times. */
    public void putCache(String url, CacheResponse cacheResponse) {
        cacheStore.put(keyGenerator.toKey(url), cacheResponse);
    }

    /** Stores response for url, stamped by the rules above from now. */
    public CacheResponse putCache(String url, ApiResponse response, long now) {
        int cacheSeconds = cacheTimeParser == null ? 0 : cacheTimeParser.getCacheTime(response);
        long cacheMs = cacheSeconds > 0 ? cacheSeconds * 1000L
                : cacheIfNull != null && cacheIfNull > 0 ? cacheIfNull : durationMs == null ? 0 : durationMs;
        int checkSeconds = checkTimeParser == null ? 0 : checkTimeParser.getCheckTime(response);
        CacheResponse cacheResponse = new CacheResponse();
        cacheResponse.setApiResponse(response);
        cacheResponse.setCheckTimestampMs(checkSeconds > 0 ? now + checkSeconds * 1000L : 0);
        long cacheTimestamp = now + cacheMs;
        if (optimizeCacheTime != null && optimizeCacheTime) {
            cacheTimestamp = Math.max(cacheTimestamp, cacheResponse.getCheckTimestampMs());
        }
        cacheResponse.setCacheTimestampMs(cacheTimestamp);
        cacheStore.put(keyGenerator.toKey(url), cacheResponse);
        return cacheResponse;
    }

    public static class Builder {
        private final CacheConfig config = new CacheConfig();

        public Builder setCacheMode(CacheMode cacheMode) {
            config.cacheMode = cacheMode;
            return this;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            config.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder setDurationMs(long durationMs) {
            config.durationMs = durationMs;
            return this;
        }

        public Builder setCacheIfNull(long cacheIfNull) {
            config.cacheIfNull = cacheIfNull;
            return this;
        }

        public Builder setOptimizeCacheTime(boolean optimizeCacheTime) {
            config.optimizeCacheTime = optimizeCacheTime;
            return this;
        }

        public Builder setCacheTimeParser(CacheTimeExtractor cacheTimeParser) {
            config.cacheTimeParser = cacheTimeParser;
            return this;
        }

        public Builder setCheckTimeParser(CheckTimeExtractor checkTimeParser) {
            config.checkTimeParser = checkTimeParser;
            return this;
        }

        public Builder setCacheStore(CacheStorage cacheStore) {
            config.cacheStore = cacheStore;
            return this;
        }

        public Builder setKeyGenerator(KeyGenerator keyGenerator) {
            config.keyGenerator = keyGenerator;
            return this;
        }

        public Builder setTimeout(long timeout) {
            config.setTimeout(timeout);
            return this;
        }

        public CacheConfig build() {
            return config;
        }
    }
}
