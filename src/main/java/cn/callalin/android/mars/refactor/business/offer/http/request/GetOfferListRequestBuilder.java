/*
 * Builds the paged request for the admin list of processed user offers. Page and limit are stored
 * by chained setters and put into the parameters after the base ones. The reply is parsed into
 * OfferListModel, whose data is a list of OfferInfo.
 */
package cn.callalin.android.mars.refactor.business.offer.http.request;

import cn.callalin.android.mars.refactor.business.offer.model.OfferListModel;
import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public class GetOfferListRequestBuilder extends MarsBaseRequestBuilder<OfferListModel> {

    private static final String URL_PATH = "/api/open/v3/admin/user-offer/list-processed.htm";
    /**
     * Only the setters write these fields, so a reused builder sends the last values set, and 0 if
     * none were set.
     */
    private int page;
    private int limit;

    public GetOfferListRequestBuilder() {
        setMethod(0);
    }

    @Override
    protected String getUrlPath() {
        return URL_PATH;
    }

    public GetOfferListRequestBuilder setPage(int page) {
        this.page = page;
        return this;
    }

    public GetOfferListRequestBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    protected Class<OfferListModel> getResponseClass() {
        return OfferListModel.class;
    }

    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        super.setParams(params);
        params.put("page", page);
        params.put("limit", limit);
    }
}
