/*
 * Asks for transient audio focus on the music stream as soon as it is built, and reports later
 * focus changes to an AudioFocusCallback through an AudioFocusChangeHandler. release abandons
 * focus with the same listener instance that made the request.
 */
package app.video.player;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusController {

    public final AudioManager audioManager;
    public final AudioManager.OnAudioFocusChangeListener listener;
    public final AudioFocusCallback callback;

    public AudioFocusController(Context context, AudioFocusCallback callback) {
        super();
        this.audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        this.callback = callback;
        this.listener = new AudioFocusChangeHandler(this);
        // The grant result is not read, so the callback only hears of changes after this request.
        this.audioManager.requestAudioFocus(listener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public static AudioFocusCallback getCallback(AudioFocusController controller) {
        return controller.callback;
    }

    public void release() {
        audioManager.abandonAudioFocus(listener);
    }

    public interface AudioFocusCallback {
        /**
         * 获得或失去焦点的回调
         *
         * @param focused 焦点是否聚集
         */
        void onFocusChanged(boolean focused);
    }
}
