/*
 * Forwards audio focus changes to the controller's callback as a single focused flag.
 */
package app.video.player;

import android.media.AudioManager;

/**
 * 获得或失去焦点的事件处理
 */
public class AudioFocusChangeHandler implements AudioManager.OnAudioFocusChangeListener {

    public final AudioFocusController controller;

    public AudioFocusChangeHandler(AudioFocusController controller) {
        this.controller = controller;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only a full AUDIOFOCUS_GAIN counts as focused; every loss, and a transient gain too,
        // reports false.
        boolean gain = focusChange == AudioManager.AUDIOFOCUS_GAIN;
        AudioFocusController.getCallback(controller).onFocusChanged(gain);
    }

}
