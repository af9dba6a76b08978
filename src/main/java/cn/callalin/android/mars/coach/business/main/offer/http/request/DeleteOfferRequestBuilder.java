/*
 * Builds a request to the user-offer delete endpoint, sending the id given through setId as the
 * userOfferId parameter and parsing the reply as a plain BaseErrorModel. Callers chain setId
 * before creating the request.
 */
package cn.callalin.android.mars.coach.business.main.offer.http.request;

import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

public class DeleteOfferRequestBuilder extends MarsBaseRequestBuilder<BaseErrorModel> {
    private static final String URL_PATH = "/api/open/v3/admin/user-offer/delete.htm";
    /**
     * Stays 0 unless setId is called, and 0 is then sent as userOfferId.
     */
    private long id;

    public DeleteOfferRequestBuilder() {
        setRequestMethod(0);
    }

    @Override
    protected String getUrlPath() {
        return URL_PATH;
    }

    public DeleteOfferRequestBuilder setId(long id) {
        this.id = id;
        return this;
    }

    @Override
    protected Class<BaseErrorModel> getResponseClass() {
        return BaseErrorModel.class;
    }

    @Override
    protected void addParams(JsonRequestBuilder.Params params) {
        super.addParams(params);
        params.put("userOfferId", id);
    }
}
