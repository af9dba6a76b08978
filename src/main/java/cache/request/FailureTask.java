/*
 * Posted runnable that passes an exception to listener.onError, which reports failure and then
 * finish.
 */
package cache.request;

public class FailureTask implements Runnable {
    final CacheRequestTask requestTask;
    final Exception exception;

    public FailureTask(CacheRequestTask requestTask, Exception e) {
        this.requestTask = requestTask;
        this.exception = e;
    }

    @Override
    public void run() {
        requestTask.listener.onError(exception);
    }
}
