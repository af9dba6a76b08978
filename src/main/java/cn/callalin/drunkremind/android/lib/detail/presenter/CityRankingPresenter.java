/*
 * Pages through a city ranking for a RankingView. refreshRanking starts again from the first page,
 * and loadMoreRanking continues from the cursor held by BasePagingPresenter. Each method routes
 * its reply to its own callback and registers its subscription through addDisposable.
 */
package cn.callalin.drunkremind.android.lib.detail.presenter;

import app.base.ApiSubscriber;

import app.detail.presenter.CityRankingCallback;
import app.detail.presenter.CityRankingMoreCallback;

import service.CityRankingService;

import view.RankingView;

import cn.callalin.drunkremind.android.lib.base.RankingPagingResponse;
import cn.callalin.drunkremind.android.lib.base.mvp.BasePagingPresenter;

public class CityRankingPresenter extends BasePagingPresenter<RankingView> {

    public CityRankingService service;

    public CityRankingPresenter(CityRankingService service) {
        this.service = service;
    }

    public void refreshRanking(String cityCode) {
        // resetPaging runs before the request, and the request sends a null cursor to ask for the
        // first page.
        resetPaging();
        final ApiSubscriber<RankingPagingResponse> subscriber = (ApiSubscriber<RankingPagingResponse>) service.getRanking(cityCode, null)
                .subscribe(new CityRankingCallback(this));
        addDisposable(subscriber);
    }

    public void loadMoreRanking(String cityCode) {
        // This sends whatever cursor holds at call time, so a call made before any page has loaded
        // sends the value left by construction or by the last resetPaging.
        final ApiSubscriber<RankingPagingResponse> subscriber = (ApiSubscriber<RankingPagingResponse>) service.getRanking(cityCode, cursor)
                .subscribe(new CityRankingMoreCallback(this));
        addDisposable(subscriber);
    }
}
