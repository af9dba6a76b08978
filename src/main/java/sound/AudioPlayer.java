package sound;

import android.media.MediaPlayer;

import java.io.IOException;
import java.lang.ref.WeakReference;

import observer.PlayObserver;

/**
 * Plays one recorded audio file; its observer hears when a playback ends by itself.
 */
public class AudioPlayer {
    private MediaPlayer mediaPlayer;
    private String loadedPath;
    private int duration;
    private WeakReference<PlayObserver> playObserver;

    public void setPlayObserver(WeakReference<PlayObserver> playObserver) {
        this.playObserver = playObserver;
    }

    /** Opens the file and reads its length, ready to start. */
    public void load(String filePath) throws IOException {
        release();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(filePath);
            player.prepare();
        } catch (IOException | RuntimeException e) {
            player.release();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                notifyStopped();
            }
        });
        mediaPlayer = player;
        loadedPath = filePath;
        duration = player.getDuration();
    }

    public void start(String filePath) {
        try {
            if (mediaPlayer == null || !filePath.equals(loadedPath)) {
                load(filePath);
            }
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        } catch (IOException | RuntimeException e) {
            notifyStopped();
        }
    }

    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** Length of the loaded file, in ms. */
    public int getDuration() {
        return duration;
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            loadedPath = null;
        }
    }

    private void notifyStopped() {
        PlayObserver observer = playObserver == null ? null : playObserver.get();
        if (observer != null) {
            observer.onPlayStopped();
        }
    }
}
