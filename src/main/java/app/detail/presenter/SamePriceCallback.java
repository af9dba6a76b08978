/*
 * Loads the first page of same-price cars into the presenter's view after the presenter applies
 * the response; errors go to the view's same-price error methods.
 */
package app.detail.presenter;

import app.base.ApiSubscriber;


import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.detail.presenter.SamePricePresenter;
import cn.callalin.drunkremind.android.model.CarInfo;

public class SamePriceCallback extends ApiSubscriber<PagingResponse<CarInfo>> {

    public final SamePricePresenter presenter;

    public SamePriceCallback(SamePricePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHttpError(String error) {
        presenter.getView().onSamePriceNetError(error);
    }

    @Override
    public void onSuccess(PagingResponse<CarInfo> rspObject) {
        presenter.applyResponse(rspObject);
        // A null response gives the view a null list and then setHasMore(false); otherwise the
        // list and the response's isHasMore are passed through.
        presenter.getView().onSamePriceLoaded(rspObject != null ? rspObject.getItemList() : null);
        presenter.getView().setHasMore(rspObject != null && rspObject.isHasMore());
    }

    @Override
    public void onError(int errCode, String error) {
        presenter.getView().onSamePriceError(errCode, error);
    }

}
