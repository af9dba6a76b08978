package app.detail.presenter;

import app.base.ApiSubscriber;

import view.CarListMoreView;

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
        presenter.getView().onMoreSamePriceNetError(error);
    }

    @Override
    public void onSuccess(PagingResponse<CarInfo> rspObject) {
        // Following page of same-price cars via onMoreSamePriceLoaded. A null response yields a
        // null list and reports no more pages, which ends load-more.
        presenter.updatePaging(rspObject);
        ((CarListMoreView)presenter.getView()).onMoreSamePriceLoaded(rspObject != null ? rspObject.getItemList() : null);
        presenter.getView().setHasMore(rspObject != null && rspObject.isHasMore());
    }

    @Override
    public void onError(int errCode, String error) {
        presenter.getView().onMoreSamePriceError(errCode, error);
    }

}
