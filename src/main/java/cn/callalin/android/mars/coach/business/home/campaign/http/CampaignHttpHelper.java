/*
 * Performs the campaign popup request synchronously on the calling thread and refuses to run on
 * the main thread. A RequestException becomes a logged error and a null result.
 */
package cn.callalin.android.mars.coach.business.home.campaign.http;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.mars.coach.business.home.campaign.http.request.CampaignPopRequestBuilder;
import cn.callalin.android.mars.coach.business.home.campaign.model.CampaignPopModel;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import cn.callalin.android.ui.framework.http.exception.RequestException;

public class CampaignHttpHelper {

    /**
     * 确保非主线程
     */
    public static void ensureNotOnUiThread() {
        // Throws instead of letting network I/O block the main thread.
        if (ToastUtils.isMainThread()) {
            throw new IllegalStateException("Cannot call in UI thread.");
        }
    }

    /**
     * Returns null on RequestException, and callers such as LoadCampaignParamAsyncTask treat null
     * as nothing to show.
     */
    public static CampaignPopModel fetchCampaignPop() {
        ensureNotOnUiThread();
        JsonRequestBuilder<CampaignPopModel> campaignPopRequestBuilder = new CampaignPopRequestBuilder();
        try {
            return campaignPopRequestBuilder.build().execute();
        } catch (RequestException e) {
            Logger.error("Exception", e);
        }
        return null;
    }
}
