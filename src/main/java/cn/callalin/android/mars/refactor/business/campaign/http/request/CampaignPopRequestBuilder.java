/*
 * Builds the campaign popup query: the base builder does the rest of the request work, and this
 * subclass supplies only the fixed URL path and the model class for the response.
 */
package cn.callalin.android.mars.refactor.business.campaign.http.request;

import cn.callalin.android.mars.refactor.business.campaign.model.CampaignPopModel;
import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;

public class CampaignPopRequestBuilder extends MarsBaseRequestBuilder<CampaignPopModel> {
    private static final String PATH = "/api/open/v3/gold-coach/show-view-able.htm";

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected Class<CampaignPopModel> getResponseClass() {
        return CampaignPopModel.class;
    }
}
