/*
 * Posted runnable that hands a cached response to the listener with byCache=true, so parse and
 * server errors from the cache stay silent.
 */
package cache.request;

import cn.callalin.android.core.api.cache.CacheResponse;

public class CacheSuccessTask implements Runnable {
    final CacheRequestTask requestTask;
    final CacheResponse cacheResult;

    public CacheSuccessTask(CacheRequestTask requestTask, CacheResponse cacheResult) {
        this.requestTask = requestTask;
        this.cacheResult = cacheResult;
    }

    @Override
    public void run() {
        requestTask.listener.onResponse(cacheResult.getApiResponse(), true);
    }
}
