package app.detail.presenter;

import app.base.ApiSubscriber;


import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.detail.presenter.SameSeriesPresenter;
import cn.callalin.drunkremind.android.model.CarInfo;

public class SameSeriesMoreCallback extends ApiSubscriber<PagingResponse<CarInfo>> {

    public final SameSeriesPresenter presenter;

    public SameSeriesMoreCallback(SameSeriesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHttpError(String error) {
        presenter.getView().onSameSeriesMoreNetError(error);
    }

    @Override
    public void onSuccess(PagingResponse<CarInfo> rspObject) {
        // Following page of same-series cars via onSameSeriesMoreLoaded. Paging is updated first;
        // a null response yields a null list and stops load-more by reporting no more pages.
        presenter.applyResponse(rspObject);
        presenter.getView().onSameSeriesMoreLoaded(rspObject != null ? rspObject.getItemList() : null);
        presenter.getView().setHasMore(rspObject != null && rspObject.isHasMore());
    }

    @Override
    public void onError(int errCode, String error) {
        presenter.getView().onSameSeriesMoreError(errCode, error);
    }

}
