/*
 * Handles a following page of a city ranking: the presenter applies the response, the view appends
 * the page's items via onMoreRankingLoaded and is told presenter.hasMore, and errors use the
 * view's "more" error methods.
 */
package app.detail.presenter;

import app.base.ApiSubscriber;


import cn.callalin.drunkremind.android.lib.base.RankingPagingResponse;
import cn.callalin.drunkremind.android.lib.detail.presenter.CityRankingPresenter;

public class CityRankingMoreCallback extends ApiSubscriber<RankingPagingResponse> {

    public final CityRankingPresenter presenter;

    public CityRankingMoreCallback(CityRankingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHttpError(String error) {
        presenter.getView().onMoreRankingNetError(error);
    }

    @Override
    public void onSuccess(RankingPagingResponse rspObject) {
        presenter.applyResponse(rspObject);
        // A null response still reaches the view, as a null item list.
        presenter.getView().onMoreRankingLoaded(rspObject != null ? rspObject.getItemList() : null);
        presenter.getView().setHasMore(presenter.hasMore);
    }

    @Override
    public void onError(int errCode, String error) {
        presenter.getView().onMoreRankingError(errCode, error);
    }

}
