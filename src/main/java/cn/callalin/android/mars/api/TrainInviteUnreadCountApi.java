/*
 * Reads how many training invites are unread with a GET and returns the response's "data" field as
 * an Integer.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

/**
 * 获取未读邀请数量
 */
public class TrainInviteUnreadCountApi extends MarsBaseRequestApi {

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return getUnreadCount();
    }

    public Integer getUnreadCount() throws InternalException, ApiException, HttpException {
        // getIntValue returns a primitive that is boxed here, so a missing count comes back as 0,
        // not null.
        return httpGet("/api/open/v3/admin/train-invite/unread-count.htm")
                .getJsonObject().getIntValue("data");
    }
}
