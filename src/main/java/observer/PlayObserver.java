package observer;

/**
 * Told by an AudioPlayer when a playback ends by itself (the file has played to its end or failed).
 */
public interface PlayObserver {
    void onPlayStopped();
}
