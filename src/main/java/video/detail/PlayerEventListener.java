/*
 * Connects player lifecycle events to one list item's view holder, the statistics utility and the
 * adapter's shared play-time counters. The adapter's play start time and accumulated play time are
 * shared state: onPlaybackChanged starts or stops timing, and onRelease closes any open interval
 * before reportPlayTime sends the total and clears it. UI callbacks toggle the cover and overlay
 * views and call updateControls so the controls follow the player. For hard-ad videos, prepare and
 * state changes fire show statistics, and a delayed task marks the selectable view as selected.
 */
package video.detail;

import static video.detail.VideoDetailAdapter.getChannelId;
import static video.detail.VideoDetailAdapter.getChannelName;
import static video.detail.VideoDetailAdapter.getContext;
import static video.detail.VideoDetailAdapter.getPlayStartTime;
import static video.detail.VideoDetailAdapter.getPlayTime;
import static video.detail.VideoDetailAdapter.getPresenter;
import static video.detail.VideoDetailAdapter.getVideoPlayer;
import static video.detail.VideoDetailAdapter.setPlayStartTime;
import static video.detail.VideoDetailAdapter.setPlayTime;
import static video.detail.VideoDetailAdapter.shouldStartTiming;

import android.view.View;

import player.PlayerListener;
import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.framework.video.lib.R;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.utils.VideoStatisticUtils;

public class PlayerEventListener implements PlayerListener {
    public final VideoDetailAdapter.VideoViewHolder holder;
    public final Video video;

    public PlayerEventListener(VideoDetailAdapter.VideoViewHolder holder, Video video) {
        this.holder = holder;
        this.video = video;
    }

    /**
     * Must run only after any open timing interval has been added, as onRelease does. The counter
     * is zeroed afterwards so the next report starts from nothing, and an accumulated 12000 is
     * reported as 12.
     */
    private void reportPlayTime() {
        VideoDetailAdapter adapter = holder.adapter;
        // Play time is accumulated in milliseconds and reported in seconds
        setPlayTime(adapter, getPlayTime(adapter) / 1000);
        VideoStatisticUtils.a(getContext(holder.adapter),
                "播放视频", video,
                getChannelName(holder.adapter),
                getPlayTime(holder.adapter),
                getChannelId(holder.adapter));
        setPlayTime(holder.adapter, 0);
    }

    @Override
    public void onPlayerStateChanged(int state) {
        // Every state above 1 counts as showing, so a video carrying a hard ad may fire its show
        // statistic on several state changes.
        if (state > 1 && video.hasHardAd()) {
            video.getHardAd().getAdItemHandler().fireShowStatistic();
        }

        if (state == 3) {
            holder.endIconView.setImageResource(R.drawable.video__share_comment);
        }
        // State 1 logs the start event and every other state logs the end event; the controls are
        // refreshed afterwards in both cases.
        if (state != 1) {
            VideoStatisticUtils.a(getContext(holder.adapter), "视频结束播放", video, getChannelName(holder.adapter), getChannelId(holder.adapter));
        } else {
            VideoStatisticUtils.a(getContext(holder.adapter), "视频开始播放", video, getChannelName(holder.adapter), getChannelId(holder.adapter));
        }

        VideoDetailAdapter.VideoViewHolder.updateControls(holder);
    }

    @Override
    public void onPlayerReady() {
        VideoDetailAdapter.VideoViewHolder.showPlayerView(holder, holder.playerView);
    }

    @Override
    public void onPlayerPrepared() {
        // The play start is recorded with the presenter on every prepare, whether or not the video
        // carries an ad.
        getPresenter(holder.adapter).recordPlayStart(video.getId());
        if (video.hasHardAd()) {
            video.getHardAd().getAdItemHandler().fireShowStatistic();
            if (video.isHardAd()) {
                // Only a video that is itself a hard ad, not one that merely carries one, gets the
                // delayed selection; the task is stored as the view's tag and posted to run after
                // 3000 ms.
                Runnable task = new SetSelectedRunnable(this);
                holder.selectableView.setTag(task);
                ToastUtils.postDelayed(task, 3000);
            }
        }
    }

    @Override
    public void onPlaybackChanged(boolean normal, int playbackState) {
        // A start time of 0 means no interval is open, so stopping adds time only when timing had
        // started. For example, a start of 1000 and a current time of 4000 adds 3000 ms and then
        // clears the start.
        if (shouldStartTiming(holder.adapter, normal, playbackState)) {
            setPlayStartTime(holder.adapter, System.currentTimeMillis());
        } else if (getPlayStartTime(holder.adapter) > 0) {
            VideoDetailAdapter adapter = holder.adapter;
            setPlayTime(adapter, getPlayTime(adapter) + (System.currentTimeMillis() - getPlayStartTime(holder.adapter)));
            setPlayStartTime(holder.adapter, 0);
        }
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onError() {
        holder.coverView.setVisibility(View.VISIBLE);
        holder.coverView.setImageResource(R.drawable.video__play_error);
        VideoDetailAdapter.VideoViewHolder.resetPlayState(holder);
        VideoDetailAdapter.VideoViewHolder.updateControls(holder);
    }

    @Override
    public void onPause() {
        holder.overlayView.animate().alpha(1).start();
        VideoDetailAdapter.VideoViewHolder.resetPlayState(holder);
        VideoDetailAdapter.VideoViewHolder.updateControls(holder);
    }

    @Override
    public void onPlay() {
        holder.overlayView.animate().alpha(0).start();
    }

    @Override
    public void onRelease() {
        holder.coverView.setVisibility(View.VISIBLE);

        // Closes an open interval the same way onPlaybackChanged does, so time played up to the
        // release is included in the report.
        if (getPlayStartTime(holder.adapter) > 0) {
            VideoDetailAdapter adapter = holder.adapter;
            setPlayTime(adapter, getPlayTime(adapter) + (System.currentTimeMillis() - getPlayStartTime(holder.adapter)));
            setPlayStartTime(holder.adapter, 0);
        }

        reportPlayTime();
        VideoDetailAdapter.VideoViewHolder.updateControls(holder);
    }

    @Override
    public void onLoadingFinished() {
        holder.coverView.setVisibility(View.VISIBLE);
        VideoDetailAdapter.VideoViewHolder.updateControls(holder);
    }

    @Override
    public void onStarted() {
        // The cover hides as soon as playback starts, but the overlay fades only if the player
        // already reports playing; progress polling for the halfway ad callback is restarted here.
        holder.coverView.setVisibility(View.GONE);
        if (getVideoPlayer(holder.adapter).isPlaying()) {
            holder.overlayView.animate().alpha(0).start();
        }
        VideoDetailAdapter.VideoViewHolder.resetPlayState(holder);
        VideoDetailAdapter.VideoViewHolder.schedulePlaybackProgress(holder);
    }
}
