/*
 * Handles load results: a failure either schedules a PostLoadRunnable retry or shows an error, and
 * completion calls onLoadCanceled.
 */
package app.video.player;

import app.video.item.VideoLoader;

import cn.callalin.android.core.config.CallalinConfig;

public class LoadListener implements VideoLoader.Callback {

    public final Analytics analytics;

    public LoadListener(Analytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public void onFailure() {
        // The count rises before the check; starting from zero, failures one and two retry and the
        // third shows the error.
        Analytics.incrementRetryCount(analytics);
        // 最多重试 3 次
        if (Analytics.getRetryCount(analytics) < 3) {
            CallalinConfig.execute(new PostLoadRunnable(this));
        } else {
            Analytics.showError(analytics);
        }
    }

    @Override
    public void onComplete(VideoLoader loader) {
        Analytics.onLoadCanceled(analytics);
    }


}
