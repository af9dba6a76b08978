package app.saturn;

import android.media.MediaPlayer;

/**
 * The player of a topic's voice clips: one clip at a time, which a page stops when it leaves the
 * screen.
 */
public class MediaPlayerHolder {
    private static final MediaPlayerHolder INSTANCE = new MediaPlayerHolder();

    private MediaPlayer player;

    public static MediaPlayerHolder getInstance() {
        return INSTANCE;
    }

    /** Plays the clip at url, stopping the one playing. */
    public void play(String url) {
        stop();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handleError(MediaPlayerHolder.this, what, extra);
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            SaturnLog.debug("media player cannot play " + url + ": " + e);
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** The player failed (MediaPlayer's what and extra codes): it is stopped. */
    public static void handleError(MediaPlayerHolder holder, int what, int extra) {
        SaturnLog.debug("media player error " + what + "/" + extra);
        holder.stop();
    }
}
