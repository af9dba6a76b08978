package jsbridge;

import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheResponse;

/** Stores a page request's answer in the API cache, off the page's thread. */
public class CacheStoreTask implements Runnable {
    public final HttpBridge bridge;
    public final CacheConfig cacheConfig;
    public final String url;
    public final CacheResponse cacheResponse;

    public CacheStoreTask(HttpBridge bridge, CacheConfig cacheConfig, String url, CacheResponse cacheResponse) {
        this.bridge = bridge;
        this.cacheConfig = cacheConfig;
        this.url = url;
        this.cacheResponse = cacheResponse;
    }

    @Override
    public void run() {
        cacheConfig.putCache(url, cacheResponse);
    }
}
