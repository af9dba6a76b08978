package player;

import sound.AudioPlayer;

/**
 * Told by an AudioPlayer of its playback: started, paused, stopped, played to the end, its
 * progress, and a file it could not play.
 */
public interface PlayerListener {
    void onStart(AudioPlayer audioPlayer);

    void onPause(AudioPlayer audioPlayer);

    void onStop(AudioPlayer audioPlayer);

    void onComplete(AudioPlayer audioPlayer);

    void onProgress(AudioPlayer audioPlayer, int position, int duration);

    void onError(AudioPlayer audioPlayer);
}
