/*
 * Runnable that defers a call to the fragment's showVideo, using the video captured at
 * construction rather than any video current when it runs.
 */
package video.detail;

import cn.callalin.android.framework.video.lib.common.model.entity.Video;

public class ShowVideoRunnable implements Runnable {
    public final VideoListFragment fragment;
    public final Video video;

    public ShowVideoRunnable(VideoListFragment fragment, Video video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public void run() {
        this.fragment.showVideo(this.video);
    }
}
