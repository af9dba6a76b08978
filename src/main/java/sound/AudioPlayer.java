package sound;

import android.media.MediaPlayer;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import observer.PlayObserver;
import player.PlayerListener;

/**
 * Plays one recorded audio file; its observer hears when a playback ends by itself.
 */
public class AudioPlayer {
    private MediaPlayer mediaPlayer;
    private String loadedPath;
    private int duration;
    private WeakReference<PlayObserver> playObserver;
    private final List<WeakReference<PlayerListener>> playerListeners = new ArrayList<>();

    public void addPlayerListener(WeakReference<PlayerListener> playerListener) {
        playerListeners.add(playerListener);
    }

    public void play(String filePath) {
        start(filePath);
    }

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
                for (WeakReference<PlayerListener> ref : playerListeners) {
                    PlayerListener listener = ref.get();
                    if (listener != null) {
                        listener.onComplete(AudioPlayer.this);
                    }
                }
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
            for (WeakReference<PlayerListener> ref : playerListeners) {
                PlayerListener listener = ref.get();
                if (listener != null) {
                    listener.onError(this);
                }
            }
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
