/*
 * Runnable that, when run, asks UrlRouter to navigate to a fixed route for taking a video, reading
 * no state of its own.
 */
package video.detail;

import cn.callalin.android.core.activity.UrlRouter;

public class OpenTakeVideoRunnable implements Runnable {
    public final VideoListFragment fragment;

    public OpenTakeVideoRunnable(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        UrlRouter.navigate("https://dsp.nav.navhost.example/video/take");
    }
}
