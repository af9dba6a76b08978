package video.detail;

import router.UrlRouter;

/**
 * Opens the fixed take-video URL through the router when run.
 */
public class OpenTakeVideoRunnable implements Runnable {
    public final VideoListFragment fragment;

    public OpenTakeVideoRunnable(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        UrlRouter.openUrl("https://dsp.nav.navhost.example/video/take");
    }
}
