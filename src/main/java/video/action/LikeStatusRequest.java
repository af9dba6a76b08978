package video.action;

/**
 * Sets the like status of one video to the value given; sent and answered as a like action.
 */
public class LikeStatusRequest extends LikeActionRequest {

    public LikeStatusRequest(int likeValue, long videoId) {
        super(likeValue, videoId);
    }

    @Override
    public String getApiPath() {
        return "/api/open/video/like-status.htm";
    }
}
