package video.action;

import request.ApiCallback;
import request.BaseRequest;

import cn.callalin.android.framework.video.lib.common.model.entity.BooleanResultRsp;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a like action with its value for one video; the answer says whether it was taken.
 */
public class LikeActionRequest extends BaseRequest<BooleanResultRsp> {
    public int likeValue;
    public long videoId;

    public LikeActionRequest(int likeValue, long videoId) {
        this.likeValue = likeValue;
        this.videoId = videoId;
    }

    @Override
    public void deliverTo(ApiCallback<BooleanResultRsp> callback) {
        postAsync(new ResponseCallback<>(callback, BooleanResultRsp.class));
    }

    @Override
    public Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        params.put("likeValue", String.valueOf(likeValue));
        params.put("videoId", String.valueOf(videoId));
        return params;
    }

    @Override
    public String getApiPath() {
        return "/api/open/video/like-action.htm";
    }
}
