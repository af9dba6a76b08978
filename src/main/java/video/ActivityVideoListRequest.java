/*
 * Describes the GET request for the activity video list. initParams builds the query from source,
 * tag id and page size. deliverTo sends it asynchronously, with ActivityVideoListType naming the
 * page type to parse into.
 */
package video;

import request.ApiCallback;
import request.BaseRequest;

import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

import java.util.HashMap;
import java.util.Map;

public class ActivityVideoListRequest extends BaseRequest<GenericPagingRsp<Video>> {
    public String source;
    public long tagId;
    public int size;

    public ActivityVideoListRequest(String source, long tagId, int size) {
        this.source = source;
        this.tagId = tagId;
        this.size = size;
    }

    @Override
    public void deliverTo(ApiCallback<GenericPagingRsp<Video>> callback) {
        getAsync(new ResponseCallback<>(callback, new ActivityVideoListType(this).getType()));
    }

    @Override
    public Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();

        // Each key is sent only when set. A null or empty source, or a size or tagId of zero or
        // less, is left out, so (null, 0, 20) sends only size=20.
        if (this.source != null && this.source.length() > 0) {
            params.put("source", this.source);
        }
        if (this.size > 0) {
            params.put("size", String.valueOf(this.size));
        }
        if (this.tagId > 0) {
            params.put("tagId", String.valueOf(this.tagId));
        }
        return params;
    }

    @Override
    public String getApiPath() {
        return "/api/open/video/get-activity-video-list.htm";
    }
}
