/*
 * Delivers the first page of same-series cars: the presenter applies the response, then the view
 * gets the items via onSameSeriesLoaded and a more-pages flag taken from the response.
 */
package app.detail.presenter;

import app.base.ApiSubscriber;


import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.detail.presenter.SameSeriesPresenter;
import cn.callalin.drunkremind.android.model.CarInfo;

public class SameSeriesCallback extends ApiSubscriber<PagingResponse<CarInfo>> {

    public final SameSeriesPresenter presenter;

    public SameSeriesCallback(SameSeriesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHttpError(String error) {
        presenter.getView().onSameSeriesNetError(error);
    }

    @Override
    public void onSuccess(PagingResponse<CarInfo> rspObject) {
        presenter.applyResponse(rspObject);
        presenter.getView().onSameSeriesLoaded(rspObject != null ? rspObject.getItemList() : null);
        // A null response counts as no more pages; presenter state has no effect on this flag.
        presenter.getView().setHasMore(rspObject != null && rspObject.isHasMore());
    }

    @Override
    public void onError(int errCode, String error) {
        presenter.getView().onSameSeriesError(errCode, error);
    }

}
