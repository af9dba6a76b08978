package audiorecord;

import java.util.List;

import cn.callalin.android.media.audio.ui.AudioRecordActivity;

/**
 * On the main thread after each recording tick: shows the seconds recorded and adds the
 * microphone's level to the wave.
 */
public class RecordProgressAction implements Runnable {
    public final RecordTickTask task;

    public RecordProgressAction(RecordTickTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AudioRecordActivity activity = task.activity;
        AudioRecordActivity.getTimeTextView(activity).setText(AudioRecordActivity.getAudioTime(activity) + "''");
        int level = AudioRecordActivity.getRecorder(activity).getMaxAmplitude()
                * AudioRecordActivity.MAX_VOICE_LEVEL / 32767;
        List<Integer> voices = AudioRecordActivity.getVoices(activity);
        voices.add(level);
        AudioRecordActivity.getWaveView(activity).setVoices(voices);
    }
}
