/*
 * Builds the gift-reward coach ranking request as a GET URL with query parameters and parses the
 * reply into CoachGiftRankingModel. Unlike the other ranking calls, it does not swallow failures:
 * the internal, API and HTTP exceptions it declares reach the caller.
 */
package cn.callalin.android.mars.coach.business.main.ranking.http;

import android.net.Uri;
import android.support.annotation.Nullable;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachGiftRankingModel;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class GiftCoachRankingApi extends MarsBaseApi {

    public static final String GIFT_COACH_RANK_URL = "/api/open/v3/gift-reward/coach-rank.htm";

    @Nullable
    public CoachGiftRankingModel getGiftCoachRanking(int page) throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse(GIFT_COACH_RANK_URL).buildUpon();
        MarsUser coach = MarsUserManager.getInstance().getMarsUser();
        if (coach != null) {
            builder.appendQueryParameter("coachId", String.valueOf(coach.getCoachId()));
            builder.appendQueryParameter("cityCode", String.valueOf(coach.getCityCode()));
        }
        builder.appendQueryParameter("page", String.valueOf(page));
        return httpGetData(builder.toString(), CoachGiftRankingModel.class);
    }

}
