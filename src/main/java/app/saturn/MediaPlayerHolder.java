package app.saturn;

/**
 * The player of a topic's voice clips, which a page stops when it leaves the screen. The topics
 * shown here carry text only, so no clip is ever played and there is nothing to stop.
 */
public class MediaPlayerHolder {
    private static final MediaPlayerHolder INSTANCE = new MediaPlayerHolder();

    public static MediaPlayerHolder getInstance() {
        return INSTANCE;
    }

    public void stop() {
    }

    /** The player failed (MediaPlayer's what and extra codes): it is stopped. */
    public static void handleError(MediaPlayerHolder holder, int what, int extra) {
        SaturnLog.debug("media player error " + what + "/" + extra);
        holder.stop();
    }
}
