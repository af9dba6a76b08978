/*
 * Deletes one bid by id: request posts userOfferId as its single form parameter through
 * postWithParams and returns the reply's "data" flag.
 */
package cn.callalin.android.mars.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

/**
 * 删除某个竞价
 */
public class UserOfferDeleteApi extends MarsBaseRequestApi<Boolean> {

    /**
     * Fixed at construction with no setter, unlike the setter-based quote requests, so each
     * instance targets exactly one bid.
     */
    private long userOfferId;

    public UserOfferDeleteApi(long userOfferId) {
        super();
        this.userOfferId = userOfferId;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        return postWithParams("/api/open/v3/admin/user-offer/delete.htm",
                new NameValuePair("userOfferId", "" + userOfferId))
                .getJsonObject().getBooleanValue("data");
    }
}
