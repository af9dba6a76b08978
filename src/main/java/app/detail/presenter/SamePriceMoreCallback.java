/*
 * Handles each later page of same-price cars: the presenter applies the response, the view
 * receives the page through its "More" methods, and the response's own flag decides whether
 * load-more continues.
 */
package app.detail.presenter;

import app.base.ApiSubscriber;


import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.detail.presenter.SamePricePresenter;
import cn.callalin.drunkremind.android.model.CarInfo;

public class SamePriceMoreCallback extends ApiSubscriber<PagingResponse<CarInfo>> {

    public final SamePricePresenter presenter;

    public SamePriceMoreCallback(SamePricePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHttpError(String error) {
        // Failures of a later page go to the "More" error methods, not the first-page ones that
        // SamePriceCallback uses.
        presenter.getView().onSamePriceMoreNetError(error);
    }

    @Override
    public void onSuccess(PagingResponse<CarInfo> rspObject) {
        // Following page of same-price cars via onSamePriceMoreLoaded. A null response yields a
        // null list and reports no more pages, which ends load-more.
        presenter.applyResponse(rspObject);
        presenter.getView().onSamePriceMoreLoaded(rspObject != null ? rspObject.getItemList() : null);
        presenter.getView().setHasMore(rspObject != null && rspObject.isHasMore());
    }

    @Override
    public void onError(int errCode, String error) {
        presenter.getView().onSamePriceMoreError(errCode, error);
    }

}
