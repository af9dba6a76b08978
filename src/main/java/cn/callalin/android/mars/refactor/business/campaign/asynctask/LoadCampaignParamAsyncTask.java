/*
 * Fetches campaign popup data off the main thread and then opens CampaignActivity on the main
 * thread. It only does so when the result is marked showable and carries a URL. Fetching and
 * showing are protected methods, so a subclass can replace either step.
 */
package cn.callalin.android.mars.refactor.business.campaign.asynctask;

import android.os.AsyncTask;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.refactor.business.campaign.activity.CampaignActivity;
import cn.callalin.android.mars.refactor.business.campaign.http.CampaignHttpHelper;
import cn.callalin.android.mars.refactor.business.campaign.model.CampaignPopModel;

public class LoadCampaignParamAsyncTask extends AsyncTask<Void, Void, CampaignPopModel> {

    @Override
    protected CampaignPopModel doInBackground(Void... params) {
        // This runs on the background thread, which the fetch helper requires: it throws
        // IllegalStateException on the main thread.
        return loadCampaignPop();
    }

    @Override
    protected void onPostExecute(CampaignPopModel campaignPopModel) {
        showCampaign(campaignPopModel);
    }

    protected CampaignPopModel loadCampaignPop() {
        return CampaignHttpHelper.fetchCampaignPop();
    }

    protected void showCampaign(CampaignPopModel campaignPopModel) {
        // A null model, which comes back when the request fails, shows nothing, as does a model
        // not marked showable or one without a URL.
        if (campaignPopModel != null && campaignPopModel.isShowAble()) {
            if (!StringUtils.isEmpty(campaignPopModel.getUrl())) {
                // Uses the global context from CallalinConfig, since this task holds no Activity
                // reference.
                CampaignActivity.start(CallalinConfig.getContext(), campaignPopModel.getType(), campaignPopModel.getUrl());
            }
        }
    }
}
