/*
 * Requests pages of another user's videos, identified by userId, with an optional auth token.
 * deliverTo runs the request asynchronously, parsing through UserVideoListType. fetchPage blocks
 * and parses the data field through UserVideoPageType. Both share initParams, which adds each of
 * the four keys only when it is set.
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

public class UserVideoListRequest extends BaseRequest<GenericPagingRsp<Video>> {
    public String authToken;
    public String userId;
    public long cursor;
    public int pageSize;

    public UserVideoListRequest(String authToken, String userId, long cursor, int pageSize) {
        this.authToken = authToken;
        this.userId = userId;
        this.cursor = cursor;
        this.pageSize = pageSize;
    }

    @Override
    public void deliverTo(ApiCallback<GenericPagingRsp<Video>> callback) {
        getAsync(new ResponseCallback<>(callback, new UserVideoListType(this).getType()));
    }

    /**
     * Returns null for a null or unsuccessful reply and for any exception during the call or JSON
     * parsing, so a null result does not tell a network error from an empty outcome.
     */
    public GenericPagingRsp<Video> fetchPage() {
        try {
            ApiResponse apiResponse = getSync();
            if (apiResponse != null && apiResponse.isSuccess()) {
                String data = apiResponse.getJsonObject().getString("data");
                return JSON.parseObject(data, new UserVideoPageType(this).getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();

        // Strings are sent only when non-null and non-empty, and numbers only when positive. For
        // example, (null, "u1", 0, 20) sends userId=u1 and pageSize=20.
        if (this.authToken != null && this.authToken.length() > 0) {
            params.put("authToken", this.authToken);
        }
        if (this.userId != null && this.userId.length() > 0) {
            params.put("userId", this.userId);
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
        return "/api/open/user/get-user-video-list.htm";
    }
}
