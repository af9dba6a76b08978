/*
 * Posts a paged school ranking query and parses the reply into SchoolRankingListModel. The class
 * sits on BaseApi rather than MarsBaseApi. It takes its host from MarsApiManager and lets API,
 * HTTP and internal exceptions propagate to the caller instead of returning null.
 */
package cn.callalin.android.mars.coach.business.main.ranking.http;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.SchoolRankingListModel;
import cn.callalin.android.mars.core.api.MarsApiManager;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;

/**
 * Extends BaseApi directly, so the host and sign key come from the overrides in this class.
 */
public class SchoolRankingApi extends BaseApi {

    public static final String SCHOOL_RANK_URL = "/api/open/v3/jiaxiao/list-rank.htm";

    @Override
    public String getApiHost() {
        return MarsApiManager.getApiHost();
    }

    /**
     * Only a null cityCode is left out; any other string is sent as given. Page and limit are
     * always sent, with no validation. The parsed model is returned directly, so its lists are
     * whatever the response held.
     */
    public SchoolRankingListModel getSchoolRanking(String cityCode, int page, int limit) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        if (cityCode != null)
            params.add(new NameValuePair("cityCode", cityCode));
        params.add(new NameValuePair("page", String.valueOf(page)));
        params.add(new NameValuePair("limit", String.valueOf(limit)));

        return httpPost(SCHOOL_RANK_URL, params)
                .getData(SchoolRankingListModel.class);
    }

    @Override
    public String getSignKey() {
        return "YOUR_SIGN_KEY";
    }
}
