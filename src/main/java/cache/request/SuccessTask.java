/*
 * Posted runnable that passes a network response to listener.onSuccess, which treats it as
 * non-cached so errors are reported.
 */
package cache.request;

import cn.callalin.android.core.api.ApiResponse;

public class SuccessTask implements Runnable {
    final CacheRequestTask requestTask;
    final ApiResponse response;

    public SuccessTask(CacheRequestTask requestTask, ApiResponse response) {
        this.requestTask = requestTask;
        this.response = response;
    }

    @Override
    public void run() {
        requestTask.listener.onSuccess(response);
    }
}
