/*
 * Fetches the user's coin summary (total and today's score) with one GET against the host reported
 * by MarsApiManager. It parses the result into a WelfareCoinsInfoContainerModel, which
 * WelfareCoinsInfoContainerPresenter then shows.
 */
package cn.callalin.android.mars.refactor.business.welfare.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.welfare.mvp.model.WelfareCoinsInfoContainerModel;

public class WelfareCoinsInfoContainerApi extends MarsBaseApi {
    @Override
    public String getApiHost() {
        // The host is taken from MarsApiManager on each call, so this endpoint follows whatever
        // host that manager reports.
        return MarsApiManager.getApiHost();
    }

    @Override
    public String getSignKey() {
        return "*#06#SCORE_SIGN_KEY_PLACEHOLDER";
    }

    /**
     * 获取积分信息（总积分、今日积分）
     */
    public WelfareCoinsInfoContainerModel getCoinsInfoContainer() throws InternalException, HttpException, ApiException {
        // getData parses the result as a single object, unlike the task APIs in this package,
        // which read an array.
        return httpGet("/api/open/score/get-in-score.htm")
                .getData(WelfareCoinsInfoContainerModel.class);
    }
}
