/*
 * Requests the invite-user models for a topic from the server with a blocking GET.
 */
package app.invite;

import api.ApiBaseRequest;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.owners.detail.model.InviteUserModel;

import java.util.List;

/**
 * 提问邀请-获取邀请用户列表
 */
public class InviteUserApi extends ApiBaseRequest {

    public static final String PATH = "/api/open/ask/invite-users.htm";

    /**
     * 线程阻塞式获取数据
     */
    public List<InviteUserModel> loadInviteUsers(long topicId) throws InternalException, ApiException, HttpException {
        // For topicId 42 this builds "/api/open/ask/invite-users.htm?topicId=42", which
        // httpGetDataList parses into a list of InviteUserModel. Because it blocks, call it off
        // the main thread.
        Uri.Builder builder = Uri.parse(PATH).buildUpon();
        builder.appendQueryParameter("topicId", String.valueOf(topicId));
        return httpGetDataList(builder.build().toString(), InviteUserModel.class);
    }
}
