/*
 * Fetches one page of a gift ranking by posting page and limit as form parameters to a fixed path
 * on the host from MarsApiManager, then converts the response data into a GiftRankingListModel.
 */
package cn.callalin.android.mars.refactor.business.settings.http;

import util.NameValuePair;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.mars.refactor.business.settings.model.GiftRankingListModel;

import java.util.ArrayList;
import java.util.List;

public class GiftRankingApi extends BaseApi {

    private static final String RANK_PATH = "/api/open/v3/gift/list-gift-rank.htm";

    @Override
    protected String getApiHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * Both values are sent as decimal strings with no range check, so zero or negative numbers
     * reach the server unchanged; failures come back as one of the three declared exceptions, not
     * as null.
     */
    public GiftRankingListModel loadGiftRanking(int page, int limit) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList();
        params.add(new NameValuePair("page", String.valueOf(page)));
        params.add(new NameValuePair("limit", String.valueOf(limit)));

        return httpPost(RANK_PATH, params)
                .getData(GiftRankingListModel.class);
    }
}
