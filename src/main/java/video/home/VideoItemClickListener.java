/*
 * Click handler for one video cell. It logs a statistics event for the video using the binder's
 * host, then passes the video and the holder's current adapter position to the binder's item-click
 * listener.
 */
package video.home;

import android.view.View;

import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.utils.VideoStatisticUtils;

public class VideoItemClickListener implements View.OnClickListener {

    public final Video video;
    public final VideoItemViewBinder binder;
    public final VideoItemViewBinder.VideoItemViewHolder holder;

    public VideoItemClickListener(VideoItemViewBinder videoItemViewBinder, Video video, VideoItemViewBinder.VideoItemViewHolder holder) {
        this.binder = videoItemViewBinder;
        this.video = video;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        VideoStatisticUtils.onVideoEvent(VideoItemViewBinder.getHost(binder), "点击视频封面进详情", video);
        // The position is read at click time, so it reflects inserts made after binding. A value
        // of -1 means the holder has no adapter position; the click is then not forwarded, but the
        // event has already been logged.
        if (VideoItemViewBinder.getOnItemClickListener(binder) != null && holder.getAdapterPosition() != -1) {
            VideoItemViewBinder.getOnItemClickListener(binder).onItemClick(video, holder.getAdapterPosition());
        }
    }
}
