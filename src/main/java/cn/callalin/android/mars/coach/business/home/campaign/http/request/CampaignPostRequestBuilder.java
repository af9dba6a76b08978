/*
 * Builds the request to PATH whose response is parsed into CampaignPostModel. It adds a "type"
 * parameter to the base builder's parameters. The constructor calls setMethod(1). setType returns
 * the builder for chaining and must be called before the parameters are collected.
 */
package cn.callalin.android.mars.coach.business.home.campaign.http.request;

import cn.callalin.android.mars.coach.business.home.campaign.model.CampaignPostModel;
import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public class CampaignPostRequestBuilder extends MarsBaseRequestBuilder<CampaignPostModel> {

    private static final String KEY_TYPE = "type";
    private static final String PATH = "/api/open/v3/gold-coach/show-view-able.htm";

    private String type;

    public CampaignPostRequestBuilder() {
        setMethod(1);
    }

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected Class<CampaignPostModel> getResponseClass() {
        return CampaignPostModel.class;
    }

    public CampaignPostRequestBuilder setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    protected void addParams(JsonRequestBuilder.Params params) {
        // Base parameters go in first, then type under KEY_TYPE; type is null if setType was never
        // called.
        super.addParams(params);
        params.put(KEY_TYPE, type);
    }
}
