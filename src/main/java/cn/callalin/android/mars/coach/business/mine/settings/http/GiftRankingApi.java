/*
 * Fetches one page of the gift ranking list by POSTing page and limit form parameters. It extends
 * BaseApi directly and supplies the host from MarsApiManager and its own signing key.
 */
package cn.callalin.android.mars.coach.business.mine.settings.http;

import util.NameValuePair;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.mine.settings.model.GiftRankingListModel;
import cn.callalin.android.mars.core.api.MarsApiManager;

import java.util.ArrayList;
import java.util.List;

public class GiftRankingApi extends BaseApi {
    @Override
    protected String getApiHost() {
        // The host is read on each call from MarsApiManager, so it follows whatever host that
        // manager currently reports.
        return MarsApiManager.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    private static final String GIFT_RANK_LIST_URL = "/api/open/v3/gift/list-gift-rank.htm";
    /**
     * Both page and limit are sent as decimal strings, for example page 2 and limit 20 become "2"
     * and "20", and the response data is decoded as GiftRankingListModel.
     */
    public GiftRankingListModel getGiftRanking(int page, int limit) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("page", String.valueOf(page)));
        params.add(new NameValuePair("limit", String.valueOf(limit)));
        return httpPost(GIFT_RANK_LIST_URL, params).getData(GiftRankingListModel.class);
    }
}
