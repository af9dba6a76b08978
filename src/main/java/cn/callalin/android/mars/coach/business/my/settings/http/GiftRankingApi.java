/*
 * Fetches one page of the gift ranking by POSTing page and limit as form fields and parsing the
 * response data into a GiftRankingListModel.
 */
package cn.callalin.android.mars.coach.business.my.settings.http;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.my.settings.model.GiftRankingListModel;
import cn.callalin.android.mars.core.api.MarsApiManager;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;

/**
 * Extends BaseApi directly rather than MarsBaseApi, so it supplies its own host and sign
 * key.
 */
public class GiftRankingApi extends BaseApi {

    public static final String LIST_GIFT_RANK_PATH        = "/api/open/v3/gift/list-gift-rank.htm";

    /**
     * Both arguments are sent as decimal strings; for example, page 2 with limit 20 posts page=2
     * and limit=20.
     */
    public GiftRankingListModel getGiftRanking(int page, int limit) throws InternalException, ApiException, HttpException {
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new NameValuePair("page", String.valueOf(page)));
        paramList.add(new NameValuePair("limit", String.valueOf(limit)));
        return httpPost(LIST_GIFT_RANK_PATH, paramList).getData(GiftRankingListModel.class);
    }

    @Override
    public String getApiHost() {
        // The host is read from MarsApiManager rather than stored in this class.
        return MarsApiManager.getApiHost();
    }

    @Override
    public String getSignKey() {
        return "YOUR_SIGN_KEY";
    }
}
