/*
 * Supplies the URL path and the response class that the MarsBaseRequestBuilder base uses when
 * fetchMyRank builds and executes the my-rank request.
 */
package cn.callalin.android.mars.refactor.business.ranking.http.request;

import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.MyRankPageModel;
import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;

public class MyRankRequestBuilder extends MarsBaseRequestBuilder<MyRankPageModel> {

    @Override
    protected String getUrlPath() {
        return "/api/open/v3/admin/coach/my-rank.htm";
    }

    @Override
    protected Class<MyRankPageModel> getResponseClass() {
        return MyRankPageModel.class;
    }
}
