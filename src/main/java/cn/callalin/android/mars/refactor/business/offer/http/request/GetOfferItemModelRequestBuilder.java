/*
 * Builds the paged request for the admin inquiry sign-up list, filtered by category and, when
 * given, by label. Chained setters fill the fields, and setParams writes them after the base
 * parameters. The reply is parsed into OfferItemModel with its label list and items.
 */
package cn.callalin.android.mars.refactor.business.offer.http.request;

import cn.callalin.android.mars.refactor.business.offer.model.OfferItemModel;
import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public class GetOfferItemModelRequestBuilder extends MarsBaseRequestBuilder<OfferItemModel> {

    private static final String URL_PATH = "/api/open/v3/admin/user-baoming/list-inquiry.htm";

    private int page;
    private int limit;
    /**
     * Unlike label, category is always sent, so an unset category goes out as 0.
     */
    private int category;
    private int label;

    public GetOfferItemModelRequestBuilder() {
        setMethod(0);
    }

    @Override
    protected String getUrlPath() {
        return URL_PATH;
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
    protected void setParams(JsonRequestBuilder.Params params) {
        super.setParams(params);
        params.put("page", page);
        params.put("limit", limit);
        params.put("category", category);
        // Label is sent only when it is positive; with 0 or a negative value the key is left out.
        // For example, setLabel(0) after setLabel(3) on the same builder drops the label filter.
        if (label > 0) {
            params.put("label", label);
        }
    }
}
