/*
 * Client for the message server at a host chosen at runtime: it activates the user with the
 * current push tags and pulls messages from a cursor. getExtraParams supplies the auth token of
 * the logged-in user.
 */
package mercury;

import common.EncodeUtils;
import cn.callalin.android.core.utils.StringUtils;

import app.push.PushManager;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.message.api.data.MessageRootData;

import com.alibaba.fastjson.JSON;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.callalin.android.core.api.BaseApi;

public class MessageApi extends BaseApi {
    public String apiHost;

    public MessageApi(String apiHost) {
        this.apiHost = apiHost;
    }

    @Override
    public String getApiHost() {
        return apiHost;
    }

    @Override
    public String getSignKey() {
        return "";//不签名
    }

    @Override
    public Map<String, String> getExtraParams() {
        // With no logged-in user this returns null rather than an empty map; otherwise the map has
        // the single authToken entry.
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser == null) {
            return null;
        }
        Map<String, String> tree = new LinkedHashMap<>();
        tree.put("authToken", authUser.getAuthToken());
        return tree;
    }

    /**
     * Posts the push tags as a JSON array through httpPostEncrypted. When PushManager has no tags,
     * an empty list is sent, which serializes as [].
     */
    public void activateUser() throws InternalException, ApiException, HttpException {
        String url = "/api/open/user/active.htm";
        List<String> tags = PushManager.getInstance().getTags();
        String tagJson = JSON.toJSONString(tags == null ? Collections.emptyList() : tags);
        httpPostEncrypted(url, tagJson);
    }

    /**
     * A cursor, when present, is URL-encoded in UTF-8 and appended as the only query parameter; an
     * empty cursor asks without one. A response that is not successful yields null instead of
     * data.
     */
    public MessageRootData receiveMessages(String cursor) throws InternalException, ApiException, HttpException {
        StringBuilder builder = new StringBuilder("/api/open/v2/message/receive.htm");
        if (StringUtils.isNotEmpty(cursor)) {
            builder.append("?cursor=");
            builder.append(EncodeUtils.urlEncode(cursor, "UTF-8"));
        }
        ApiResponse apiResponse = httpGet(builder.toString());
        if (!apiResponse.isSuccess()) {
            return null;
        }
        return apiResponse.getData(MessageRootData.class);
    }
}
