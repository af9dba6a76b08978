/*
 * Fetches the campaign popup settings on a background thread. Then, on the main thread, it opens
 * CampaignActivity and records a stat event, but only when a model came back, is marked showable
 * and has a non-empty URL.
 */
package cn.callalin.android.mars.coach.business.home.campaign.asynctask;

import cn.callalin.android.core.utils.StringUtils;

import android.os.AsyncTask;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.business.home.campaign.activity.CampaignActivity;
import cn.callalin.android.mars.coach.business.home.campaign.http.CampaignHttpHelper;
import cn.callalin.android.mars.coach.business.home.campaign.model.CampaignPopModel;
import cn.callalin.android.mars.common.util.MarsUtils;

public class LoadCampaignParamAsyncTask extends AsyncTask<Void, Void, CampaignPopModel> {
    @Override
    public CampaignPopModel doInBackground(Void... voids) {
        // Runs off the main thread, which fetchCampaignPop requires or it throws
        // IllegalStateException.
        return CampaignHttpHelper.fetchCampaignPop();
    }

    @Override
    public void onPostExecute(CampaignPopModel campaignPopModel) {
        // Null means the request failed inside CampaignHttpHelper.
        if (campaignPopModel == null) {
            return;
        }

        if (!campaignPopModel.isShowAble()) {
            return;
        }

        if (StringUtils.isEmpty(campaignPopModel.getUrl())) {
            return;
        }

        CampaignActivity.start(CallalinConfig.getContext(), campaignPopModel.getType(), campaignPopModel.getUrl());
        MarsUtils.onEvent("杰出教练-排行弹窗呼出");
    }
}
