/*
 * Polls the adapter's player to decide when the holder's ad callback should fire. Each run logs
 * the position and duration and then either reschedules itself through schedulePlaybackProgress
 * or, once halfway, refreshes the controls and fires the callback. Because the halfway branch does
 * not reschedule, one chain of polls fires the callback at most once.
 */
package video.detail;

import static video.detail.VideoDetailAdapter.getVideoPlayer;

import java.util.Locale;

import cn.callalin.android.core.utils.Logger;

public class PlaybackProgressRunnable implements Runnable {
    public final VideoDetailAdapter.VideoViewHolder holder;

    public PlaybackProgressRunnable(VideoDetailAdapter.VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Position and duration are read fresh on each run, and a duration of 0 or less never
        // counts as halfway, so polling continues until it is known; with a duration of 60000 the
        // callback fires on the first run at position 30000 or later.
        long currentPosition = getVideoPlayer(holder.adapter).getCurrentPosition();
        long duration = getVideoPlayer(holder.adapter).getDuration();
        Logger.d("VideoDetailBinder", String.format(Locale.getDefault(), "Current: %1$d, Duration: %2$d", currentPosition, duration));
        // Once half of the video has played, notify the ad callback; otherwise keep polling
        if (duration > 0 && currentPosition >= duration / 2) {
            VideoDetailAdapter.VideoViewHolder.updateControls(holder);
            if (VideoDetailAdapter.VideoViewHolder.getAdCallback(this.holder) != null) {
                VideoDetailAdapter.VideoViewHolder.getAdCallback(this.holder).onCountdownFinished();
            }
        } else {
            VideoDetailAdapter.VideoViewHolder.schedulePlaybackProgress(this.holder);
        }
    }
}
