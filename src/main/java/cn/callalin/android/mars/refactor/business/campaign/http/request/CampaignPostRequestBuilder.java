/*
 * Builds a request to the same path as the popup query and adds a type parameter to whatever the
 * base builder puts in. Callers set the type through the chaining setType before the request is
 * built. The CampaignPopModel here is imported from a different package than the one
 * CampaignPopRequestBuilder uses.
 */
package cn.callalin.android.mars.refactor.business.campaign.http.request;

import cn.callalin.android.mars.coach.business.home.campaign.model.CampaignPopModel;
import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

/**
 * Uses the same path as the popup query but adds a type parameter, and the response is parsed into
 * CampaignPopModel.
 */
public class CampaignPostRequestBuilder extends MarsBaseRequestBuilder<CampaignPopModel> {
    private static final String PATH = "/api/open/v3/gold-coach/show-view-able.htm";
    private static final String KEY_TYPE = "type";

    private String type;

    public CampaignPostRequestBuilder() {
        setMethod(1);
    }

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected Class<CampaignPopModel> getResponseClass() {
        return CampaignPopModel.class;
    }

    public CampaignPostRequestBuilder setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        super.setParams(params);
        // Base parameters go in first; type is then put with whatever the field holds, which is
        // null if setType was never called.
        params.put(KEY_TYPE, type);
    }
}
