/*
 * Operation listener bound to a fragment and a list position. When an operation reports result 2,
 * it plays the item at that position with the flag true; it ignores every other result, and it
 * never reads the video id.
 */
package video.detail;

import player.VideoOperation;

public class PositionResultCallback implements VideoOperation.OperationListener {
    public final int position;
    public final VideoListFragment fragment;

    public PositionResultCallback(VideoListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onOperationResult(String videoId, int result) {
        if (result == 2) {
            this.fragment.playAt(this.position, true);
        }
    }
}
