package audiorecord;

import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.media.audio.ui.AudioRecordActivity;

import java.util.TimerTask;

/**
 * Counts recording time on the Timer's thread and hands view updates to ToastUtils.post.
 */
public class RecordTickTask extends TimerTask {

    public final AudioRecordActivity activity;

    public RecordTickTask(AudioRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each run counts as 50 ms. For example, 1250 ms gives 1 elapsed second.
        AudioRecordActivity.setElapsedMillis(activity, AudioRecordActivity.getElapsedMillis(activity) + 50);
        AudioRecordActivity.setElapsedSeconds(activity, AudioRecordActivity.getElapsedMillis(activity) / 1000);
        if (AudioRecordActivity.getCountdownSeconds(activity) == AudioRecordActivity.getRecordConfig(activity).getMaxRecordSeconds()) {
            ToastUtils.post(new MaxDurationReachedAction(this));
            // Cancelled and cleared once the limit matches, so no further ticks run.
            AudioRecordActivity.getTimer(activity).cancel();
            AudioRecordActivity.setTimer(activity, null);
        } else {
            ToastUtils.post(new RecordProgressAction(this));
        }
    }
}
