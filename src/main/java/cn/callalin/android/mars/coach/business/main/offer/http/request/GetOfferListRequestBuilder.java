/*
 * Builds a paged request for the processed user-offer list, sending page and limit and parsing the
 * reply into OfferListModel. Both setters return the builder for chaining and should be called
 * before the request is created, since addParams reads the fields then.
 */
package cn.callalin.android.mars.coach.business.main.offer.http.request;

import cn.callalin.android.mars.coach.business.main.offer.model.OfferListModel;
import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public class GetOfferListRequestBuilder extends MarsBaseRequestBuilder<OfferListModel> {
    private static final String URL_PATH = "/api/open/v3/admin/user-offer/list-processed.htm";
    /**
     * Both default to 0 when their setter is not called, and 0 is sent as is.
     */
    private int page;
    private int limit;

    public GetOfferListRequestBuilder() {
        setRequestMethod(0);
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
    protected void addParams(JsonRequestBuilder.Params params) {
        super.addParams(params);
        params.put("page", page);
        params.put("limit", limit);
    }
}
