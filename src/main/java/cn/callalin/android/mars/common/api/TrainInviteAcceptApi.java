/*
 * Accepts one training invitation by posting its id and returns the boolean "data" field of the
 * JSON reply. setId lets the same instance accept another invitation on a later request().
 */
package cn.callalin.android.mars.common.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

public class TrainInviteAcceptApi extends MarsBaseRequestApi<Boolean> {

    private long id;

    public TrainInviteAcceptApi(long id) {
        this.id = id;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {

        // The id travels as a decimal string in the form parameter "id".
        return postWithParams("/api/open/v3/admin/train-invite/accept.htm",
                new NameValuePair("id", String.valueOf(this.id))).getJsonObject().getBooleanValue("data");

    }

    public void setId(long id) {
        this.id = id;
    }
}
