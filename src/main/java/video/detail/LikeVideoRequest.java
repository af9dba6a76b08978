package video.detail;

/**
 * Likes one video for the signed-in user (authToken names the user); sent and answered as a
 * favourite.
 */
public class LikeVideoRequest extends FavoriteVideoRequest {
    /** The video's place in its list, which only the caller's callback uses; not sent. */
    public int position;

    public LikeVideoRequest(String authToken, long videoId, int position) {
        super(authToken, videoId);
        this.position = position;
    }

    @Override
    public String getApiPath() {
        return "/api/open/video/like-video.htm";
    }
}
