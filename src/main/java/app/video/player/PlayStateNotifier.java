/*
 * Runnable that applies a fixed PlayState to the Analytics video view when it runs, and does
 * nothing if no view is present at that moment.
 */
package app.video.player;

import cn.callalin.android.video.manager.PlayState;

public class PlayStateNotifier implements Runnable {

    public final Analytics analytics;
    public final PlayState state;

    public PlayStateNotifier(Analytics analytics, PlayState state) {
        this.analytics = analytics;
        this.state = state;
    }

    @Override
    public void run() {
        if (Analytics.getVideoView(analytics) != null) {
            Analytics.getVideoView(analytics).setPlayState(state);
        }
    }
}
