/*
 * Loads one page of score records from the admin score endpoint by GET. Any failure is logged and
 * swallowed, so callers get null instead of an exception.
 */
package cn.callalin.android.mars.coach.business.main.ranking.http;

import cn.callalin.android.core.utils.Logger;

import android.support.annotation.Nullable;

import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.MonthScoreDetailContainerModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class ScoreDetailApi extends MarsBaseApi {

    public static final String URL = "/api/open/v3/admin/coach/my-score-record.htm";

    @Nullable
    public MonthScoreDetailContainerModel getData(int page) {
        try {
            // The page number is joined straight onto the path as a query string. Page 2, for
            // example, requests ".../my-score-record.htm?page=2".
            return httpGetData(URL + "?page=" + page, MonthScoreDetailContainerModel.class);
        } catch (Exception e) {
            Logger.error("e", e);
        }
        return null;
    }


}
