/*
 * Performs one 50 ms playback step. It counts down the remaining whole seconds in the activity's
 * time text, then rotates the activity's voice list one place toward the end and hands the rotated
 * list to the wave view.
 */
package audiorecord;

import cn.callalin.android.media.audio.ui.AudioRecordActivity;

public class VoiceScrollTask implements Runnable {

    public final VoiceLoopTimerTask timer;

    public VoiceScrollTask(VoiceLoopTimerTask timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.elapsedMillis += 50;
        // The text is written only while elapsed seconds do not exceed the recorded length. For
        // example, with audioTime 5, 5200 ms shows 0'', and from 6000 ms on nothing is written.
        if (AudioRecordActivity.getAudioTime(timer.activity) - (timer.elapsedMillis / 1000) >= 0) {
            AudioRecordActivity.getTimeTextView(timer.activity).setText((AudioRecordActivity.getAudioTime(timer.activity) - (timer.elapsedMillis / 1000)) + "''");
        }

        // An empty list would make the modulo below divide by zero, so the step ends after the
        // text update.
        if (cn.callalin.android.core.utils.CollectionUtils.isEmpty(AudioRecordActivity.getVoices(timer.activity))) {
            return;
        }
        // the index steps back by one and wraps at the list size
        timer.voiceIndex = (timer.voiceIndex - 1 + AudioRecordActivity.getVoices(timer.activity).size()) % AudioRecordActivity.getVoices(timer.activity).size();
        // The last entry moves to the front on every tick.
        AudioRecordActivity.getVoices(timer.activity).add(0, AudioRecordActivity.getVoices(timer.activity).remove(AudioRecordActivity.getVoices(timer.activity).size() - 1));
        // The same list object is passed on each step, already rotated.
        AudioRecordActivity.getWaveView(timer.activity).setVoices(AudioRecordActivity.getVoices(timer.activity));
    }
}
