package handler;

import cn.callalin.android.media.audio.ui.AudioRecordActivity;
import observer.PlayObserver;

/**
 * The record screen's playback has played to its end: the screen goes back to stopped.
 */
public class ActivityPlayObserver implements PlayObserver {
    public final AudioRecordActivity activity;

    public ActivityPlayObserver(AudioRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayStopped() {
        if (activity.status == AudioRecordActivity.RecordStatus.PLAY) {
            AudioRecordActivity.setStatus(activity, AudioRecordActivity.RecordStatus.STOP);
            AudioRecordActivity.updateViewForStatus(activity);
        }
    }
}
