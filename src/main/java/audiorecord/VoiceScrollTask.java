package audiorecord;

import cn.callalin.android.media.audio.ui.AudioRecordActivity;

/**
 * Runs once per loop tick. It updates the countdown text and then rotates the voice bars.
 */
public class VoiceScrollTask implements Runnable {

    public final VoiceLoopTimerTask timer;

    public VoiceScrollTask(VoiceLoopTimerTask timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.elapsedMillis += 50;
        // Text is only set while the remainder is zero or more. For example, countdown 60 at 61000
        // ms gives -1, and the text is left as it was.
        if (AudioRecordActivity.getCountdownSeconds(timer.activity) - (timer.elapsedMillis / 1000) >= 0) {
            AudioRecordActivity.getCountdownTextView(timer.activity).setText((AudioRecordActivity.getCountdownSeconds(timer.activity) - (timer.elapsedMillis / 1000)) + "''");
        }

        // This check also keeps the modulo below from dividing by a zero size.
        if (cn.callalin.android.core.utils.CollectionUtils.isEmpty(AudioRecordActivity.getVoiceList(timer.activity))) {
            return;
        }
        // the post-decrement is overwritten by this assignment, so the index stays the same
        timer.voiceIndex = timer.voiceIndex-- + AudioRecordActivity.getVoiceList(timer.activity).size() % AudioRecordActivity.getVoiceList(timer.activity).size();
        // The list grows by one entry on every tick.
        AudioRecordActivity.getVoiceList(timer.activity).add(0, AudioRecordActivity.getVoiceList(timer.activity).get(timer.voiceIndex));
        AudioRecordActivity.getAudioRecordView(timer.activity).setVoices(AudioRecordActivity.getVoiceList(timer.activity));
    }
}
