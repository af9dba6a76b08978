/*
 * Wraps the coach ranking endpoints on the Mars API host: posting a like for a coach, fetching a
 * paged ranking, and fetching a ranking filtered by coach or school. Each call builds a list of
 * form parameters and posts it, and the two ranking calls parse the response data into
 * CoachRankingList.
 */
package cn.callalin.android.mars.refactor.business.ranking.http;

import param.ApiParam;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.mars.core.refactor.common.manager.LocationManager;
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.CoachRankingList;
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.RankType;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;

import java.util.ArrayList;
import java.util.List;

public class CoachRankingApi extends BaseApi {

    private static final String COACH_RANK_PATH = "/api/open/v3/coach/coach-rank.htm";
    private static final String ADMIN_COACH_RANK_PATH = "/api/open/v3/admin/coach/coach-rank.htm";
    private static final String ZAN_PATH = "/api/open/v3/admin/coach/zan.htm";

    @Override
    protected String getApiHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * Posts only the coach id; the response is not read.
     */
    public void likeCoach(long coachId) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("coachId", String.valueOf(coachId)));

        httpPost(ZAN_PATH, params);
    }

    public CoachRankingList getCoachRanking(RankType rankType, int page, int pageSize) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        // Logged-out users send their location's city code and use the public path, while
        // logged-in users use the admin path without a city code.
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            String cityCode = LocationManager.getInstance().getCityInfo().getCityCode();
            params.add(new ApiParam("cityCode", cityCode));
        }
        params.add(new ApiParam("rankType", rankType.getType()));
        params.add(new ApiParam("page", String.valueOf(page)));
        params.add(new ApiParam("limit", String.valueOf(pageSize)));

        String url = MarsUserManager.getInstance().isLoggedIn() ? ADMIN_COACH_RANK_PATH : COACH_RANK_PATH;
        return httpPost(url, params).getData(CoachRankingList.class);
    }

    /**
     * Always uses the public path, and the rank type, page and limit are always sent.
     */
    public CoachRankingList getFilteredCoachRanking(RankType rankType, int page, int pageSize, String coachId, String jiaxiaoId) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("rankType", rankType.getType()));
        params.add(new ApiParam("page", String.valueOf(page)));
        params.add(new ApiParam("limit", String.valueOf(pageSize)));
        if (StringUtils.isNotEmpty(coachId)) {
            params.add(new ApiParam("coachId", coachId));
        }
        if (StringUtils.isNotEmpty(jiaxiaoId)) {
            params.add(new ApiParam("jiaxiaoId", jiaxiaoId));
        }
        // The location city code is added only when both ids are empty; for example, coachId ""
        // and jiaxiaoId "" send cityCode, but coachId "12" alone does not.
        if (StringUtils.isEmpty(coachId) && StringUtils.isEmpty(jiaxiaoId)) {
            params.add(new ApiParam("cityCode", LocationManager.getInstance().getCityCode()));
        }
        return httpPost(COACH_RANK_PATH, params).getData(CoachRankingList.class);
    }
}
