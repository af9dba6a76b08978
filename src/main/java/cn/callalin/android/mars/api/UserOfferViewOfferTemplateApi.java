/*
 * Loads the user's quote template: viewOfferTemplate fetches the fixed view-offer-template path
 * with no parameters and maps the reply's "data" field into an OfferTemplateInfo. request only
 * forwards that result as Object.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.OfferTemplateInfo;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;

/**
 * 获取用户报价模版
 */
public class UserOfferViewOfferTemplateApi extends MarsBaseRequestApi {
    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        // The raw base class makes this Object; viewOfferTemplate returns the same value typed.
        return viewOfferTemplate();
    }

    public OfferTemplateInfo viewOfferTemplate() throws InternalException, ApiException, HttpException {
        final CallalinUrlBuilder builder = new CallalinUrlBuilder("/api/open/v3/admin/user-offer/view-offer-template.htm");
        return getByUrl(builder.build()).getData("data", OfferTemplateInfo.class);
    }
}
