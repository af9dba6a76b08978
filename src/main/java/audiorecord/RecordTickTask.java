/*
 * A timer task that adds 50 ms per run to the activity's voice index and derives whole seconds
 * from it. When those seconds equal the configured limit, it posts the max-duration action and
 * cancels and clears the activity's record timer. Otherwise it posts a progress action.
 */
package audiorecord;

import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.media.audio.ui.AudioRecordActivity;

import java.util.TimerTask;

public class RecordTickTask extends TimerTask {

    public final AudioRecordActivity activity;

    public RecordTickTask(AudioRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AudioRecordActivity.setVoiceIndex(activity, AudioRecordActivity.getVoiceIndex(activity) + 50);
        AudioRecordActivity.setAudioTime(activity, AudioRecordActivity.getVoiceIndex(activity) / 1000);
        // This tests for equality, so it fires once, on the first run that reaches the limit. For
        // example, with a limit of 60 it fires when the index first hits 60000, after 1200 runs.
        if (AudioRecordActivity.getAudioTime(activity) == AudioRecordActivity.getConfig(activity).getMaxRecordSeconds()) {
            ToastUtils.post(new MaxDurationReachedAction(this));
            AudioRecordActivity.getRecordTimer(activity).cancel();
            AudioRecordActivity.setRecordTimer(activity, null);
        } else {
            ToastUtils.post(new RecordProgressAction(this));
        }
    }
}
