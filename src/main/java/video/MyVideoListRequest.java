/*
 * Requests pages of the caller's own videos with an auth token passed in at construction.
 * deliverTo runs the request asynchronously, parsing through MyVideoListType. fetchPage blocks
 * instead and parses the reply's data field through MyVideoPageType. Both paths share the query
 * built by initParams.
 */
package video;

import request.ApiCallback;
import request.BaseRequest;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class MyVideoListRequest extends BaseRequest<GenericPagingRsp<Video>> {
    public String authToken;
    public long cursor;
    public int pageSize;

    public MyVideoListRequest(String authToken, long cursor, int pageSize) {
        this.authToken = authToken;
        this.cursor = cursor;
        this.pageSize = pageSize;
    }

    @Override
    public void deliverTo(ApiCallback<GenericPagingRsp<Video>> callback) {
        getAsync(new ResponseCallback<>(callback, new MyVideoListType(this).getType()));
    }

    /**
     * Returns the parsed page only for a non-null, successful reply. An unsuccessful reply, or any
     * exception from getSync or parsing, returns null after printing the stack trace.
     */
    public GenericPagingRsp<Video> fetchPage() {
        try {
            ApiResponse apiResponse = getSync();
            if (apiResponse != null && apiResponse.isSuccess()) {
                String data = apiResponse.getJsonObject().getString("data");
                return JSON.parseObject(data, new MyVideoPageType(this).getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();

        // Every key is optional. For example, ("t", 0, 10) sends authToken=t and pageSize=10, and
        // leaves out cursor because zero or less means start from the first page.
        if (this.authToken != null && this.authToken.length() > 0) {
            params.put("authToken", this.authToken);
        }
        if (this.cursor > 0) {
            params.put("cursor", String.valueOf(this.cursor));
        }
        if (this.pageSize > 0) {
            params.put("pageSize", String.valueOf(this.pageSize));
        }
        return params;
    }

    @Override
    public String getApiPath() {
        return "/api/open/user/get-my-video-list.htm";
    }
}
