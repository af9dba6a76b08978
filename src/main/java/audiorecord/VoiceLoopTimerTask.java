/*
 * A timer task whose every run posts a VoiceScrollTask. It holds the playback state that task
 * reads and updates: elapsed milliseconds and a voice list index.
 */
package audiorecord;

import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.media.audio.ui.AudioRecordActivity;

import java.util.TimerTask;

public class VoiceLoopTimerTask extends TimerTask {

    public final AudioRecordActivity activity;

    public int elapsedMillis = 0;

    public int voiceIndex;

    public VoiceLoopTimerTask(AudioRecordActivity activity) {
        this.activity = activity;
        // Starts at the last list position, so an empty list gives -1.
        voiceIndex = AudioRecordActivity.getVoices(activity).size() - 1;
    }

    @Override
    public void run() {
        ToastUtils.post(new VoiceScrollTask(this));
    }
}
