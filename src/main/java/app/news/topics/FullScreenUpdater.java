/*
 * When run, reads the current full-screen flag from ScreenManager and applies it to the given
 * video player host.
 */
package app.news.topics;

import screen.ScreenManager;

public class FullScreenUpdater implements Runnable {
    public final VideoPlayerHost host;

    public FullScreenUpdater(VideoPlayerHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        VideoPlayerHost.applyFullScreen(host, ScreenManager.getInstance().isFullScreen());
    }
}
