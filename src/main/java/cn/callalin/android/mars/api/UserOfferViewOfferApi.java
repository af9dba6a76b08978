/*
 * Loads the detail page data of one quote. After setOfferId, request delegates to viewOffer, which
 * puts the id on a CallalinUrlBuilder and fetches it with getByUrl. It then maps the reply's
 * "data" field into a UserOfferViewOfferInfo through getData.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.api.pojo.UserOfferViewOfferInfo;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;

/**
 * 获取报价详情页信息
 */
public class UserOfferViewOfferApi extends MarsBaseRequestApi {
    private long offerId = 0;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        // Returned as Object because the base class is raw; calling viewOffer directly gives the
        // same value typed, without a cast.
        return viewOffer();
    }

    public UserOfferViewOfferInfo viewOffer() throws InternalException, ApiException, HttpException {
        final CallalinUrlBuilder builder = new CallalinUrlBuilder("/api/open/v3/admin/user-offer/view-offer.htm");
        builder.addParam("offerId", this.offerId);
        return getByUrl(builder.build()).getData("data", UserOfferViewOfferInfo.class);
    }

    public long getOfferId() {
        return offerId;
    }

    public void setOfferId(long offerId) {
        this.offerId = offerId;
    }
}
