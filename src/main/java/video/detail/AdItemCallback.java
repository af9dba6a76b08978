/*
 * Adapts the holder's ad countdown callback so that, once the countdown finishes, the holder shows
 * the ad item captured at construction.
 */
package video.detail;

import cn.callalin.android.framework.video.lib.common.model.entity.Video;

public class AdItemCallback implements VideoDetailAdapter.AdCallback {
    public final VideoDetailAdapter.VideoViewHolder holder;
    public final Video.AdItem item;

    public AdItemCallback(VideoDetailAdapter.VideoViewHolder holder, Video.AdItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onCountdownFinished() {
        holder.showAdItem(item);
    }
}
