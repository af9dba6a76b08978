package handler;

import cn.callalin.android.media.audio.ui.AudioRecordActivity;

/**
 * After a playback stops, the time shows the whole recording's length again.
 */
public class PlaybackStoppedTask implements Runnable {
    public final AudioRecordActivity activity;

    public PlaybackStoppedTask(AudioRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AudioRecordActivity.getTimeTextView(activity).setText(AudioRecordActivity.getAudioTime(activity) + "''");
    }
}
