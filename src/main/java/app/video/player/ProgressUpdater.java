/*
 * Periodic playback poller: while playing with a view and an item, it saves the position per video
 * key, updates the view's progress and reposts Analytics.getProgressUpdater with a 1000 delay.
 */
package app.video.player;

import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.video.widgets.CallalinVideoView;

public class ProgressUpdater implements Runnable {

    public final Analytics analytics;

    public ProgressUpdater(Analytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public void run() {
        if (analytics.isPlaying()) {
            CallalinVideoView view = Analytics.getVideoView(analytics);
            if (view != null && analytics.currentItem != null) {
                // An IllegalStateException from any of these calls is dropped, and the poll still
                // reposts below.
                try {
                    Analytics.savePosition(analytics, analytics.getCurrentPosition());
                    long duration = analytics.getDuration();

                    // 播放超过 90% 时下次从头开始
                    if (Analytics.getSavedPosition(analytics) > duration * 9 / 10) {
                        Analytics.savedPositions.put(Analytics.getVideoKey(analytics), 0L);
                    } else {
                        Analytics.savedPositions.put(Analytics.getVideoKey(analytics),
                                Analytics.getSavedPosition(analytics));
                    }

                    view.updateProgress(analytics.currentItem,
                            Analytics.getSavedPosition(analytics), duration);
                    view.setSource(analytics.currentItem, analytics.currentItem.getUrl());
                } catch (IllegalStateException e) {
                    // ignore
                }
                ToastUtils.postDelayed(Analytics.getProgressUpdater(analytics), 1000);
            } else {
                // Without a view or item the loop stops here; when not playing it keeps polling.
                ToastUtils.removeCallbacks(Analytics.getProgressUpdater(analytics));
            }
        } else {
            ToastUtils.postDelayed(Analytics.getProgressUpdater(analytics), 1000);
        }
    }
}
