package callback;

import app.base.ApiSubscriber;
import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.lib.buycar.presenter.BuyCarListFilterPresenter;

/** Delivers the first page of the filtered car list. */
public class RefreshCallback extends ApiSubscriber<PagingResponse<CarInfo>> {

    public final BuyCarListFilterPresenter presenter;

    public RefreshCallback(BuyCarListFilterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(PagingResponse<CarInfo> response) {
        // The first page; the paging state follows it (a null response keeps it and shows no cars).
        presenter.applyResponse(response);
        presenter.getView().setRefreshing(false);
        presenter.getView().onCarListLoaded(response != null ? response.getItemList() : null, presenter.hasMore);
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
