package video;

import java.util.HashMap;
import java.util.Map;

import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import request.ApiCallback;
import request.BaseRequest;
import types.GenericType;

/** Fetches the videos of a tag a page at a time, from the cursor that the previous page gave. */
public class VideoTaggedListRequest extends BaseRequest<GenericPagingRsp<Video>> {
    public long tagId;
    public long cursor;
    public int pageSize;

    public VideoTaggedListRequest(long tagId, long cursor, int pageSize) {
        this.tagId = tagId;
        this.cursor = cursor;
        this.pageSize = pageSize;
    }

    @Override
    public void deliverTo(ApiCallback<GenericPagingRsp<Video>> callback) {
        getAsync(new ResponseCallback<>(callback, new GenericType<GenericPagingRsp<Video>>() {
        }.getType()));
    }

    @Override
    public Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        params.put("tagId", String.valueOf(tagId));
        if (cursor > 0) {
            params.put("cursor", String.valueOf(cursor));
        }
        if (pageSize > 0) {
            params.put("pageSize", String.valueOf(pageSize));
        }
        return params;
    }

    @Override
    public String getApiPath() {
        return "/api/open/video/list-by-tag.htm";
    }
}
