/*
 * Refuses a training invite by sending its id through requestWithParam() to the refuse endpoint
 * and returning the boolean "data" field of the reply.
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

/**
 * 拒绝邀请
 */
public class TrainInviteRefuseApi extends MarsBaseRequestApi<Boolean> {

    private long id;

    public TrainInviteRefuseApi(long id) {
        this.id = id;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        // The id goes as a decimal string, so 7 becomes "7", and getBooleanValue turns a missing
        // "data" field into false.
        return requestWithParam("/api/open/v3/admin/train-invite/refuse.htm", new NameValuePair("id", id + ""))
                .getJsonObject().getBooleanValue("data");
    }

    public void setId(long id) {
        this.id = id;
    }
}
