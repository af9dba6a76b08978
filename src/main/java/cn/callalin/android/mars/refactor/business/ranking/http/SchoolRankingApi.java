/*
 * Fetches one page of driving-school rankings from the Mars API host by posting the city code,
 * page and limit, and parses the response into SchoolRankingList.
 */
package cn.callalin.android.mars.refactor.business.ranking.http;

import param.ApiParam;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.SchoolRankingList;

import java.util.ArrayList;
import java.util.List;

public class SchoolRankingApi extends BaseApi {

    private static final String SCHOOL_RANK_PATH = "/api/open/v3/jiaxiao/list-rank.htm";

    @Override
    protected String getApiHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public SchoolRankingList getSchoolRanking(String cityCode, int page, int pageSize) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        // A null city code leaves the parameter out, while "000000" is sent like any other code.
        if (cityCode != null) {
            params.add(new ApiParam("cityCode", cityCode));
        }
        params.add(new ApiParam("page", String.valueOf(page)));
        params.add(new ApiParam("limit", String.valueOf(pageSize)));

        return httpPost(SCHOOL_RANK_PATH, params).getData(SchoolRankingList.class);
    }
}
