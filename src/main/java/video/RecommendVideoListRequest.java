/*
 * Fetches recommended videos related to a video and rule, and also acts as its own response
 * transformer. deliverTo hands this object to the response callback together with the
 * RecommendListType target type, so transform runs on the parsed holder. transform asks each hard
 * or soft ad attached to a video to parse its handler and returns the same holder.
 */
package video;

import request.ApiCallback;
import request.BaseRequest;
import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.android.framework.video.lib.common.model.entity.ItemListHolder;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

import java.util.HashMap;
import java.util.Map;

public class RecommendVideoListRequest extends BaseRequest<ItemListHolder<Video>>
        implements BaseRequest.ResponseTransformer<ItemListHolder<Video>> {
    public String source;
    public long ruleId;
    public long videoId;
    public int size;

    public RecommendVideoListRequest(String source, long ruleId, long videoId, int size) {
        this.source = source;
        this.ruleId = ruleId;
        this.videoId = videoId;
        this.size = size;
    }

    @Override
    public void deliverTo(ApiCallback<ItemListHolder<Video>> callback) {
        // Passing this as the transformer lets transform act on the parsed holder.
        getAsync(new ResponseCallback<>(callback, new RecommendListType(this).getType(), this));
    }

    @Override
    public Map<String, String> initParams() {
        // Capacity 4 matches the four optional keys. Each key is added only when it is non-empty
        // or positive, so (null, 0, 5, 0) sends just videoId=5.
        Map<String, String> params = new HashMap<>(4);

        if (StringUtils.isNotEmpty(this.source)) {
            params.put("source", this.source);
        }
        if (this.ruleId > 0) {
            params.put("ruleId", String.valueOf(this.ruleId));
        }
        if (this.videoId > 0) {
            params.put("videoId", String.valueOf(this.videoId));
        }
        if (this.size > 0) {
            params.put("size", String.valueOf(this.size));
        }
        return params;
    }


    @Override
    public String getApiPath() {
        return "/api/open/video/get-recommend-list.htm";
    }

    @Override
    public ItemListHolder<Video> transform(ItemListHolder<Video> data) {
        // A null holder or null list passes through unchanged. Videos are modified in place, and
        // those without ads are skipped.
        if (data != null && data.getItemList() != null) {
            for (Video video : data.getItemList()) {
                if (video.getHardAd() != null) {
                    video.getHardAd().parseAdItemHandler();
                }
                if (video.getSoftAd() != null) {
                    video.getSoftAd().parseAdItemHandler();
                }
            }
        }

        return data;
    }
}
