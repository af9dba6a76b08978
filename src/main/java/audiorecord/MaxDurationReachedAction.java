package audiorecord;

import android.text.TextUtils;

import cn.callalin.android.media.audio.ui.AudioRecordActivity;

/**
 * On the main thread once a recording reaches its longest time: the recording is stopped and
 * kept.
 */
public class MaxDurationReachedAction implements Runnable {
    public final RecordTickTask task;

    public MaxDurationReachedAction(RecordTickTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AudioRecordActivity activity = task.activity;
        activity.filePath = AudioRecordActivity.getRecorder(activity).stop();
        AudioRecordActivity.setStatus(activity, TextUtils.isEmpty(activity.filePath)
                ? AudioRecordActivity.RecordStatus.INITIAL : AudioRecordActivity.RecordStatus.STOP);
        AudioRecordActivity.updateViewForStatus(activity);
    }
}
