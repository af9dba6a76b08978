/*
 * Runs the campaign popup request synchronously on the calling thread. It returns the parsed
 * model, or null when the request fails.
 */
package cn.callalin.android.mars.refactor.business.campaign.http;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.refactor.business.campaign.http.request.CampaignPopRequestBuilder;
import cn.callalin.android.mars.refactor.business.campaign.model.CampaignPopModel;
import cn.callalin.android.ui.framework.http.exception.RequestException;

public class CampaignHttpHelper {

    public static CampaignPopModel fetchCampaignPop() {
        // The main thread is rejected with IllegalStateException before any request is built,
        // because execute waits here for the result.
        checkNotOnUiThread();

        CampaignPopRequestBuilder builder = new CampaignPopRequestBuilder();
        CampaignPopModel model = null;
        try {
            model = builder.build().execute();
        } catch (RequestException e) {
            // A RequestException is only logged, leaving model null for the caller. Other
            // exceptions propagate.
            Logger.d("Exception", e);
        }
        return model;
    }

    private static void checkNotOnUiThread() {
        if (ToastUtils.isMainThread()) {
            throw new IllegalStateException("Cannot call in UI thread.");
        }
    }
}
