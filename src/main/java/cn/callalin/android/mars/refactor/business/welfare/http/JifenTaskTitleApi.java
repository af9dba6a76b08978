/*
 * Reads the coin summary used as title data for the task page with one GET to the score endpoint
 * and parses it into a JifenTaskTitleModel. It returns the same host lookup and sign key as
 * JifenTaskApi, so both calls target the MarsApiManager host and use the same key.
 */
package cn.callalin.android.mars.refactor.business.welfare.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.welfare.mvp.model.JifenTaskTitleModel;

public class JifenTaskTitleApi extends MarsBaseApi {
    private static final String URL = "/api/open/score/get-in-score.htm";

    @Override
    protected String getApiHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return "SIGN_KEY_PLACEHOLDER";
    }

    public JifenTaskTitleModel fetchJifenTitle() throws InternalException, HttpException, ApiException {
        return httpGet(URL).getData(JifenTaskTitleModel.class);
    }
}
