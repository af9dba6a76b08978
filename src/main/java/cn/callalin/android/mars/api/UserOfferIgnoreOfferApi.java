/*
 * Tells the server to ignore one quote. The id is supplied through setUserOfferId. request adds it
 * to a CallalinUrlBuilder for the ignore-offer path, fetches the built URL with getByUrl and
 * returns the Boolean under "data".
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;

/**
 * 忽略某个报价
 */
public class UserOfferIgnoreOfferApi extends MarsBaseRequestApi<Boolean> {

    /**
     * Defaults to 0 and is passed on as is, so setUserOfferId must be called before request to
     * name a real quote.
     */
    private long userOfferId = 0;

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        final CallalinUrlBuilder builder = new CallalinUrlBuilder("/api/open/v3/admin/user-offer/ignore-offer.htm");
        builder.addParam("userOfferId", this.userOfferId);
        return getByUrl(builder.build()).getJsonObject().getBoolean("data");
    }

    public long getUserOfferId() {
        return userOfferId;
    }

    public void setUserOfferId(long userOfferId) {
        this.userOfferId = userOfferId;
    }
}
