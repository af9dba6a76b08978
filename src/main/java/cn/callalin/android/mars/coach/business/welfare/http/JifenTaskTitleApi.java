/*
 * Fetches the coin summary shown above the task list: a GET to URL on MarsApiManager's host with
 * this class's sign key, parsed into a single WelfareCoinsInfoContainerModel.
 */
package cn.callalin.android.mars.coach.business.welfare.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.refactor.business.welfare.mvp.model.WelfareCoinsInfoContainerModel;
import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class JifenTaskTitleApi extends MarsBaseApi {
    /**
     * Path relative to the host returned by getApiHost.
     */
    public static final String URL = "/api/open/score/get-in-score.htm";

    @Override
    public String getApiHost() {
        // Uses MarsApiManager's host instead of the base class default.
        return MarsApiManager.getApiHost();
    }

    @Override
    public String getSignKey() {
        // Key handed to the base class for this API's requests, replacing its default.
        return "YOUR_SCORE_SIGN_KEY";
    }

    /**
     * Parses a single data object, not an array.
     */
    public WelfareCoinsInfoContainerModel fetchScoreInfo() throws InternalException, HttpException, ApiException {
        return httpGet(URL).getData(WelfareCoinsInfoContainerModel.class);
    }
}
