/*
 * Plays local audio files through one static MediaPlayer shared by every caller. play creates the
 * player on first use and otherwise resets it, which stops any clip in progress before the new
 * source is prepared. pause and resume toggle a paused flag. release frees the player, so the next
 * play builds a new one.
 */
package cn.callalin.android.mars.uicore.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;

import java.io.IOException;

public class MediaPlayManager {

    private static MediaPlayer mediaPlayer;
    private static boolean paused;

    public static void play(String absolutePath, final MediaPlayer.OnCompletionListener listener) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mediaPlayer.reset();
                    return false;
                }
            });
        } else {
            // Resetting the existing player drops the previous source, so only one clip plays at a
            // time.
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.setDataSource(absolutePath);
            // prepare blocks the calling thread. Any failure is logged and reported to the
            // completion listener, on the main thread as the player reports its end.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
            Logger.d("默认替换", e);
            if (listener != null) {
                // The player is captured now because release can set the static field to null
                // before the posted task runs.
                final MediaPlayer player = mediaPlayer;
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCompletion(player);
                    }
                });
            }
        }
    }

    public static void pause() {
        // paused is set only when something was actually playing, so after a pause on an idle
        // player resume does nothing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    public static void resume() {
        if (mediaPlayer != null && paused) {
            mediaPlayer.start();
            paused = false;
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
