package callback;

import app.base.ApiSubscriber;
import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.lib.buycar.presenter.BuyCarListFilterPresenter;

/** Delivers a further page of the filtered car list. */
public class LoadMoreCallback extends ApiSubscriber<PagingResponse<CarInfo>> {

    public final BuyCarListFilterPresenter presenter;

    public LoadMoreCallback(BuyCarListFilterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(PagingResponse<CarInfo> response) {
        presenter.applyResponse(response);
        presenter.getView().onCarListMoreLoaded(response != null ? response.getItemList() : null, presenter.hasMore);
    }

    @Override
    public void onHttpError(String error) {
        presenter.getView().onCarListError(error);
    }

    @Override
    public void onError(int errCode, String error) {
        presenter.getView().onCarListError(error);
    }
}
