package video.detail;

import request.ApiCallback;
import request.BaseRequest;

import cn.callalin.android.framework.video.lib.detail.model.SuccRsp;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the state named by key of the video's publisher (userId).
 */
public class ReportVideoStateRequest extends BaseRequest<SuccRsp> {
    public String key;
    public String userId;

    public ReportVideoStateRequest(String key, String userId) {
        this.key = key;
        this.userId = userId;
    }

    @Override
    public void deliverTo(ApiCallback<SuccRsp> callback) {
        postAsync(new ResponseCallback<>(callback, SuccRsp.class));
    }

    @Override
    public Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        params.put("userId", userId);
        return params;
    }

    @Override
    public String getApiPath() {
        return "/api/open/video/report-user-video-state.htm";
    }
}
