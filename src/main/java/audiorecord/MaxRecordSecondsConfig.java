/*
 * Supplies the recording length limit, in seconds, read from the intent that started the recording
 * activity.
 */
package audiorecord;

import config.RecordConfig;

import cn.callalin.android.media.audio.ui.AudioRecordActivity;

public class MaxRecordSecondsConfig extends RecordConfig {

    public final AudioRecordActivity activity;

    public MaxRecordSecondsConfig(AudioRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getMaxRecordSeconds() {
        // Falls back to 60 when the intent has no int extra under this key.
        return activity.getIntent().getIntExtra("__max_record_seconds__", 60);
    }
}
