/*
 * Posted runnable that calls listener.onStarted on behalf of execute when callbacks go through
 * ToastUtils.post.
 */
package cache.request;

public class OnStartedTask implements Runnable {
    CacheRequester requester;
    CacheRequester.CallbackListener listener;

    public OnStartedTask(CacheRequester requester, CacheRequester.CallbackListener listener) {
        this.requester = requester;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onStarted();
    }
}
