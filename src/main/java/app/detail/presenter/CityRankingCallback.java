/*
 * Handles the first page of a city ranking: the presenter's paging state is updated from the
 * response, then the view gets total, ranking and items, and finally the more-pages flag.
 */
package app.detail.presenter;

import app.base.ApiSubscriber;


import cn.callalin.drunkremind.android.lib.base.RankingPagingResponse;
import cn.callalin.drunkremind.android.lib.detail.presenter.CityRankingPresenter;

public class CityRankingCallback extends ApiSubscriber<RankingPagingResponse> {

    public final CityRankingPresenter presenter;

    public CityRankingCallback(CityRankingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHttpError(String error) {
        presenter.getView().onRankingNetError(error);
    }

    @Override
    public void onSuccess(RankingPagingResponse rspObject) {
        // applyResponse runs before any view call, so the view calls below see whatever presenter
        // state it sets.
        presenter.applyResponse(rspObject);
        if (rspObject != null) {
            presenter.getView().onRankingLoaded(rspObject.getTotal(),
                    rspObject.getRanking(),
                    rspObject != null ? rspObject.getItemList() : null);
        }
        // Runs even when the response is null, so the view still receives presenter.hasMore as it
        // currently stands.
        presenter.getView().setHasMore(presenter.hasMore);
    }

    @Override
    public void onError(int errCode, String error) {
        presenter.getView().onRankingError(errCode, error);
    }

}
