/*
 * Passes each MediaPlayer error, with its what and extra codes, to MediaPlayerHolder.handleError
 * for the held holder, and returns true so the error counts as handled and the completion listener
 * is not called.
 */
package app.saturn;

import android.media.MediaPlayer;

public class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    private final MediaPlayerHolder holder;

    public PlayerErrorListener(MediaPlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        MediaPlayerHolder.handleError(holder, what, extra);
        return true;
    }
}
