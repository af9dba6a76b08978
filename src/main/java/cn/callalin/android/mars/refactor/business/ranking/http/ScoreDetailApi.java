/*
 * Fetches one page of the coach's monthly score records with a GET request, putting the page
 * number in the query string, and parses the data into MonthScoreDetailContainerModel.
 */
package cn.callalin.android.mars.refactor.business.ranking.http;

import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.MonthScoreDetailContainerModel;

public class ScoreDetailApi extends MarsBaseApi {

    private static final String URL = "/api/open/v3/admin/coach/my-score-record.htm";

    public MonthScoreDetailContainerModel getMonthScoreDetail(int page) throws Exception {
        return httpGetData(URL + "?page=" + page, MonthScoreDetailContainerModel.class);
    }
}
