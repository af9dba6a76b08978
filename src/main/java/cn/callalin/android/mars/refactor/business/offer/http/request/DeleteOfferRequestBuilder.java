/*
 * Builds the request that deletes one user offer. The caller sets an id, and the base builder
 * calls the overrides for path, response type and parameters. The id goes out as userOfferId, and
 * the reply is read as a plain BaseErrorModel.
 */
package cn.callalin.android.mars.refactor.business.offer.http.request;

import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

public class DeleteOfferRequestBuilder extends MarsBaseRequestBuilder<BaseErrorModel> {

    private static final String URL_PATH = "/api/open/v3/admin/user-offer/delete.htm";

    /**
     * Defaults to 0 when setId is never called, and that 0 is still sent as userOfferId.
     */
    private long id;

    public DeleteOfferRequestBuilder() {
        setMethod(0);
    }

    public DeleteOfferRequestBuilder setId(long id) {
        this.id = id;
        return this;
    }

    @Override
    protected String getUrlPath() {
        return URL_PATH;
    }

    @Override
    protected Class<BaseErrorModel> getResponseClass() {
        return BaseErrorModel.class;
    }

    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        super.setParams(params);
        params.put("userOfferId", id);
    }

}
