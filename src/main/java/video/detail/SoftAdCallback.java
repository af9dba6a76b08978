/*
 * Ad callback that, when the countdown finishes, asks the holder to show the soft ad read from the
 * video at that moment, not at construction.
 */
package video.detail;

import cn.callalin.android.framework.video.lib.common.model.entity.Video;

public class SoftAdCallback implements VideoDetailAdapter.AdCallback {
    public final VideoDetailAdapter.VideoViewHolder holder;
    public final Video video;

    public SoftAdCallback(VideoDetailAdapter.VideoViewHolder holder, Video video) {
        this.holder = holder;
        this.video = video;
    }

    @Override
    public void onCountdownFinished() {
        holder.showSoftAd(video.getSoftAd());
    }
}
