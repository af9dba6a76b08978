/*
 * Requests and releases audio focus on the music stream and turns platform focus changes into a
 * single true or false callback. requestFocusWithListener must run first: it fetches the
 * AudioManager and builds the platform listener. Until both exist, requestFocus and abandonFocus
 * do nothing. Both methods use the one focusListener, so abandonFocus gives up exactly the focus
 * that requestFocus took.
 */
package cn.callalin.android.mars.coach.business.tools.voice.tts;

import android.content.Context;
import android.media.AudioManager;

import cn.callalin.android.core.config.CallalinConfig;

public class AudioFocusManager {
    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener focusListener;

    public void requestFocusWithListener(final AudioFocusListener listener) {
        if (audioManager == null) {
            audioManager = (AudioManager) CallalinConfig.getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (listener == null || audioManager == null) {
            return;
        }

        // The platform listener is built only once and keeps the AudioFocusListener from that
        // first call; listeners passed on later calls are never wired in.
        if (focusListener == null) {
            focusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Every gain kind maps to true and every loss kind to false; any other code is
                    // ignored.
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                            listener.onFocusChange(true);
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            listener.onFocusChange(false);
                            break;
                    }
                }
            };
        }

        requestFocus();
    }

    public void requestFocus() {
        if (audioManager != null && focusListener != null) {
            // The value returned by requestAudioFocus is dropped, so the caller learns only of
            // later changes through the listener.
            audioManager.requestAudioFocus(focusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public void abandonFocus() {
        if (audioManager != null && focusListener != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    public interface AudioFocusListener {
        void onFocusChange(boolean requestSuccess);
    }
}
