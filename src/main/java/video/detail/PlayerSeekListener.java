/*
 * Forwards each seek position reported by the player to the fragment's static onPlayerSeek,
 * passing the fragment it was built with.
 */
package video.detail;

import player.VideoPlayer;

public class PlayerSeekListener implements VideoPlayer.PlayerSeekCallback {
    public final VideoListFragment fragment;

    public PlayerSeekListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionChanged(long position) {
        VideoListFragment.onPlayerSeek(this.fragment, position);
    }
}
