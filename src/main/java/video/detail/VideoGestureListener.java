/*
 * Turns double taps and confirmed single taps on a video item into like and play or pause actions,
 * logging each tap with the adapter's channel before acting. A double tap always shows the like
 * animation but clicks the like view only when the video is not yet liked, so it never unlikes. A
 * single tap pauses a playing video and marks it user-paused, or starts it. Starting goes through
 * the adapter listener first when the Wi-Fi tip is enabled and Wi-Fi is not connected.
 */
package video.detail;

import static video.detail.VideoDetailAdapter.getChannelId;
import static video.detail.VideoDetailAdapter.getChannelName;
import static video.detail.VideoDetailAdapter.getContext;
import static video.detail.VideoDetailAdapter.getListener;
import static video.detail.VideoDetailAdapter.getVideoPlayer;
import static video.detail.VideoDetailAdapter.showDoubleTapLike;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.utils.VideoStatisticUtils;
import cn.callalin.android.core.utils.NetworkUtils;

public class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final Video video;
    public final VideoDetailAdapter.VideoViewHolder holder;
    public final VideoDetailAdapter adapter;

    public VideoGestureListener(VideoDetailAdapter adapter, Video video, VideoDetailAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.video = video;
        this.holder = holder;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        VideoStatisticUtils.a(getContext(adapter), "双击屏幕点赞", video, getChannelName(adapter), getChannelId(adapter));
        showDoubleTapLike(adapter, this.holder.doubleTapView, e);
        if (!video.isLiked()) {
            this.holder.likeView.performClick();
        }
        // Returning true consumes the double tap.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        VideoStatisticUtils.a(getContext(adapter), "点击播放/暂停", video, getChannelName(adapter), getChannelId(adapter));
        // Without a network the tap is consumed and nothing else happens, although the statistic
        // has already been logged.
        if (!NetworkUtils.isNetworkAvailable()) {
            return true;
        }

        if (getVideoPlayer(adapter).isPlaying()) {
            getVideoPlayer(adapter).pauseVideo();
            getVideoPlayer(adapter).setUserPaused(true);
        } else {
            // Ask before playing over a mobile connection when the tip is enabled
            if (VideoListFragment.wifiTipEnabled && !NetworkUtils.isWifiConnected()) {
                // The listener receives the holder and its adapter position, and whether to play
                // is left to it.
                getListener(adapter).onWifiPlayConfirm(this.holder, holder.getAdapterPosition());
            } else {
                holder.playVideo(video);
            }
        }

        return true;
    }
}
