/*
 * Sends like action and like status requests for a video, each with its own callback that reports
 * to VoteView under the video id.
 */
package video.interact;

import video.action.LikeActionRequest;
import video.action.LikeStatusRequest;
import video.base.BasePresenter2;
import video.view.VoteView;

public class VotePresenter extends BasePresenter2<VoteView> {

    /**
     * The like action result comes back through CancelLikeCallback's like-action callbacks.
     */
    public void sendLikeAction(int likeValue, long videoId) {
        new LikeActionRequest(likeValue, videoId)
                .deliverTo(new CancelLikeCallback(this, videoId));
    }

    /**
     * The like status result comes back through LikeCallback's like-status callbacks.
     */
    public void sendLikeStatus(int likeValue, long videoId) {
        new LikeStatusRequest(likeValue, videoId)
                .deliverTo(new LikeCallback(this, videoId));
    }
}
