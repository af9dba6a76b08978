/*
 * Accepts a training invite by sending its id through requestWithParam() to the accept endpoint
 * and returning the response's "data" field as a boolean.
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

/**
 * 接受邀请
 */
public class TrainInviteAcceptApi extends MarsBaseRequestApi<Boolean> {

    private long id;

    public TrainInviteAcceptApi(long id) {
        this.id = id;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        // The id goes as a decimal string, so 42 becomes "42". Because getBooleanValue yields a
        // primitive, a missing "data" field gives false rather than null.
        return requestWithParam("/api/open/v3/admin/train-invite/accept.htm", new NameValuePair("id", id + ""))
                .getJsonObject().getBooleanValue("data");
    }

    public void setId(long id) {
        this.id = id;
    }
}
