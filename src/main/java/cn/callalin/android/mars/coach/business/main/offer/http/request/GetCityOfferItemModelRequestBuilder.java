/*
 * Builds the request for a paged offer list by city. The constructor sets method code 0 and
 * getUrlPath returns the fixed path. setParams adds page and limit to the base parameters, and the
 * reply is parsed as OfferItemModel. Setters return the builder so calls can be chained.
 */
package cn.callalin.android.mars.coach.business.main.offer.http.request;

import cn.callalin.android.mars.coach.business.main.offer.model.OfferItemModel;
import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public class GetCityOfferItemModelRequestBuilder extends MarsBaseRequestBuilder<OfferItemModel> {
    private int page;
    private int limit;

    private static final String cityListPath = "/api/open/v3/user-baoming/list-by-city.htm";

    public GetCityOfferItemModelRequestBuilder() {
        setMethod(0);
    }

    @Override
    protected String getUrlPath() {
        return cityListPath;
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
    public void setParams(JsonRequestBuilder.Params params) {
        // Base parameters go in first; page and limit are always sent, as 0 when their setters
        // were never called.
        super.setParams(params);
        params.put("page", page);
        params.put("limit", limit);
    }
}
