/*
 * Requests pages of the signed-in user's video replies, either asynchronously through deliverTo or
 * blocking through fetchPage. Both paths use the same query from initParams: the current account's
 * auth token, plus cursor and pageSize when positive. The async path parses through
 * MyCommentListType and the sync path through MyCommentPageType, both bound to
 * GenericPagingRsp<MyComment>.
 */
package video;

import request.ApiCallback;
import request.BaseRequest;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.MyComment;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class MyCommentListRequest extends BaseRequest<GenericPagingRsp<MyComment>> {
    public long cursor;
    public int pageSize;

    public MyCommentListRequest(long cursor, int pageSize) {
        this.cursor = cursor;
        this.pageSize = pageSize;
    }

    @Override
    public void deliverTo(ApiCallback<GenericPagingRsp<MyComment>> callback) {
        getAsync(new ResponseCallback<>(callback, new MyCommentListType(this).getType()));
    }

    /**
     * Blocks on getSync and parses only the reply's data field. A null or unsuccessful reply, or
     * any exception while fetching or parsing, gives null, so callers must check for it.
     */
    public GenericPagingRsp<MyComment> fetchPage() {
        try {
            ApiResponse apiResponse = getSync();
            if (apiResponse != null && apiResponse.isSuccess()) {
                String data = apiResponse.getJsonObject().getString("data");
                return JSON.parseObject(data, new MyCommentPageType(this).getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();

        // The token is read from the account manager each time params are built, not at
        // construction. With no current user the key is omitted.
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser != null) {
            params.put("authToken", authUser.getAuthToken());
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
        return "/api/open/user/list-video-reply.htm";
    }
}
