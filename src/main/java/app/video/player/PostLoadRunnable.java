/*
 * Retry step queued by LoadListener: starts the current item of the listener's Analytics again,
 * then posts a RetryStartRunnable that calls retryLoad if the item is still not ready.
 */
package app.video.player;

import cn.callalin.android.core.utils.ToastUtils;

public class PostLoadRunnable implements Runnable {

    public final LoadListener loadListener;

    public PostLoadRunnable(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void run() {
        Analytics analytics = loadListener.analytics;
        Analytics.startItem(analytics, analytics.currentItem);
        ToastUtils.post(new RetryStartRunnable(this));
    }
}
