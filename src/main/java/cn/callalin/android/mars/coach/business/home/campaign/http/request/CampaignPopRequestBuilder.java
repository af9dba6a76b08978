/*
 * Configures the shared Mars request builder for the campaign popup endpoint, giving its path and
 * the model class the response is read into. fetchCampaignPop builds and executes it.
 */
package cn.callalin.android.mars.coach.business.home.campaign.http.request;

import cn.callalin.android.mars.coach.business.home.campaign.model.CampaignPopModel;
import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;

public class CampaignPopRequestBuilder extends MarsBaseRequestBuilder<CampaignPopModel> {
    public static final String PATH = "/api/open/v3/gold-coach/show-view-able.htm";


    @Override
    public String getUrlPath() {
        return PATH;
    }

    @Override
    public Class<CampaignPopModel> getResponseClass() {
        return CampaignPopModel.class;
    }
}
