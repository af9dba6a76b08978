/*
 * Builds a paged, city-scoped request for sign-up items. Page and limit are stored by chained
 * setters and added to the parameters after the base builder's own. The reply is parsed into
 * OfferItemModel.
 */
package cn.callalin.android.mars.refactor.business.offer.http.request;

import cn.callalin.android.mars.refactor.business.offer.model.OfferItemModel;
import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public class GetCityOfferItemModelRequestBuilder extends MarsBaseRequestBuilder<OfferItemModel> {

    private static final String URL_PATH = "/api/open/v3/user-baoming/list-by-city.htm";
    /**
     * Page and limit stay 0 unless set, and 0 is sent as is, because no range check is made here.
     */
    private int page;
    private int limit;

    public GetCityOfferItemModelRequestBuilder() {
        setMethod(0);
    }

    @Override
    protected String getUrlPath() {
        return URL_PATH;
    }

    public GetCityOfferItemModelRequestBuilder setPage(int page) {
        this.page = page;
        return this;
    }

    public GetCityOfferItemModelRequestBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    protected Class<OfferItemModel> getResponseClass() {
        return OfferItemModel.class;
    }

    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        // Runs first so the shared parameters are in place before the paging keys are added.
        super.setParams(params);
        params.put("page", page);
        params.put("limit", limit);
    }
}
