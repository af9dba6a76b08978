package cn.callalin.android.framework.video.lib.api;

/**
 * The start-up hooks of the video library. Its repositories and players in this tree keep no
 * global state, so neither half has anything to set up yet.
 */
public final class VideoInitializer {
    private VideoInitializer() {
    }

    public static void initForeground() {
    }

    public static void initBackground() {
    }
}
