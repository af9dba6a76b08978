/*
 * Fetches per-video state for a set of videos named by the videoIds string, asynchronously only,
 * parsing the reply into an ItemListHolder of VideoState through VideoStateListType.
 */
package video;

import request.ApiCallback;
import request.BaseRequest;

import cn.callalin.android.framework.video.lib.common.model.entity.ItemListHolder;
import cn.callalin.android.framework.video.lib.common.model.entity.VideoState;

import java.util.HashMap;
import java.util.Map;

public class VideoStateRequest extends BaseRequest<ItemListHolder<VideoState>> {
    public String videoIds;

    public VideoStateRequest(String videoIds) {
        this.videoIds = videoIds;
    }

    @Override
    public void deliverTo(ApiCallback<ItemListHolder<VideoState>> callback) {
        getAsync(new ResponseCallback<>(callback, new VideoStateListType(this).getType()));
    }

    @Override
    public Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // Unlike the other requests, this key is put without any empty or null check, so the
        // caller's string is sent as given.
        params.put("videoIds", this.videoIds);
        return params;
    }

    @Override
    public String getApiPath() {
        return "/api/open/video/get-user-video-info-list.htm";
    }
}
