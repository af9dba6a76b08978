package api;

import cn.callalin.android.core.api.cache.CacheConfig;

/**
 * The cache settings of the community's API calls: answers kept for five minutes.
 */
public class CacheConfigs {
    public static final long DURATION_MS = 5 * 60 * 1000L;

    public static CacheConfig createCacheConfig() {
        return new CacheConfig.Builder().setCacheEnabled(true).setDurationMs(DURATION_MS).build();
    }
}
