package video.action;

import request.ApiCallback;
import request.BaseRequest;

import cn.callalin.android.framework.video.lib.common.model.entity.BooleanResultRsp;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports that one video was watched.
 */
public class ViewReportRequest extends BaseRequest<BooleanResultRsp> {
    public long videoId;

    public ViewReportRequest(long videoId) {
        this.videoId = videoId;
    }

    @Override
    public void deliverTo(ApiCallback<BooleanResultRsp> callback) {
        postAsync(new ResponseCallback<>(callback, BooleanResultRsp.class));
    }

    @Override
    public Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", String.valueOf(videoId));
        return params;
    }

    @Override
    public String getApiPath() {
        return "/api/open/video/report-view.htm";
    }
}
