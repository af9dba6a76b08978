/*
 * Runnable that, for one loader, calls Analytics.markLoaded and then Analytics.startItem with its
 * Analytics instance, in that order.
 */
package app.video.player;

import app.video.item.VideoLoader;

public class DelayedLoadTask implements Runnable {

    public final Analytics analytics;
    public final VideoLoader task;

    public DelayedLoadTask(Analytics analytics, VideoLoader task) {
        this.analytics = analytics;
        this.task = task;
    }

    @Override
    public void run() {
        Analytics.markLoaded(task);
        Analytics.startItem(analytics, task);
    }
}
