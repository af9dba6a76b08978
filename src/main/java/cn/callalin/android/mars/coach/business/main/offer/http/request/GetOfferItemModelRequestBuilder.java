/*
 * Builds the paged inquiry-list request whose reply is parsed as OfferItemModel. Chained setters
 * store page, limit, category and label, and setParams writes them after the base parameters.
 * Unlike the city list, it also filters by category and, optionally, by label.
 */
package cn.callalin.android.mars.coach.business.main.offer.http.request;

import cn.callalin.android.mars.coach.business.main.offer.model.OfferItemModel;
import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public class GetOfferItemModelRequestBuilder extends MarsBaseRequestBuilder<OfferItemModel> {
    private int page;
    private int limit;
    private int category;
    private int label;

    private static final String inquiryListPath = "/api/open/v3/admin/user-baoming/list-inquiry.htm";

    public GetOfferItemModelRequestBuilder() {
        setMethod(0);
    }

    @Override
    protected String getUrlPath() {
        return inquiryListPath;
    }

    public GetOfferItemModelRequestBuilder setPage(int page) {
        this.page = page;
        return this;
    }

    public GetOfferItemModelRequestBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public GetOfferItemModelRequestBuilder setCategory(int category) {
        this.category = category;
        return this;
    }

    public GetOfferItemModelRequestBuilder setLabel(int label) {
        this.label = label;
        return this;
    }

    @Override
    protected Class<OfferItemModel> getResponseClass() {
        return OfferItemModel.class;
    }

    @Override
    public void setParams(JsonRequestBuilder.Params params) {
        super.setParams(params);
        params.put("page", page);
        params.put("limit", limit);
        params.put("category",category);
        // Label is sent only when positive: setLabel(3) adds label=3, while the default 0 or any
        // negative value leaves the parameter out. Category, by contrast, is always sent, even as
        // 0.
        if(this.label>0){
            params.put("label",label);
        }
    }
}
