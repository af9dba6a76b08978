package video.detail;

import request.ApiCallback;
import request.BaseRequest;

import cn.callalin.android.framework.video.lib.detail.model.SuccRsp;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds one video to the signed-in user's favourites (authToken names the user).
 */
public class FavoriteVideoRequest extends BaseRequest<SuccRsp> {
    public String authToken;
    public long videoId;

    public FavoriteVideoRequest(String authToken, long videoId) {
        this.authToken = authToken;
        this.videoId = videoId;
    }

    @Override
    public void deliverTo(ApiCallback<SuccRsp> callback) {
        postAsync(new ResponseCallback<>(callback, SuccRsp.class));
    }

    @Override
    public Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        params.put("authToken", authToken);
        params.put("videoId", String.valueOf(videoId));
        return params;
    }

    @Override
    public String getApiPath() {
        return "/api/open/video/favorite.htm";
    }
}
