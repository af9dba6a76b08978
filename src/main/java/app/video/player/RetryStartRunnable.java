/*
 * Runnable posted after a retry start; it calls Analytics.retryLoad only when isItemReady reports
 * the item is not ready yet.
 */
package app.video.player;

public class RetryStartRunnable implements Runnable {

    public final PostLoadRunnable postLoadRunnable;

    public RetryStartRunnable(PostLoadRunnable postLoadRunnable) {
        this.postLoadRunnable = postLoadRunnable;
    }

    @Override
    public void run() {
        if (!Analytics.isItemReady(postLoadRunnable.loadListener.analytics)) {
            Analytics.retryLoad(postLoadRunnable.loadListener.analytics);
        }
    }
}
