package callback;

import app.base.ApiSubscriber;
import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.lib.buycar.presenter.SubscribeListPresenter;

/** Delivers the first page of the subscribed cars. */
public class SubscribeListRefreshCallback extends ApiSubscriber<PagingResponse<CarInfo>> {

    public final SubscribeListPresenter presenter;

    public SubscribeListRefreshCallback(SubscribeListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(PagingResponse<CarInfo> response) {
        presenter.applyResponse(response);
        presenter.getView().setRefreshing(false);
        presenter.getView().onSubscribeListLoaded(response != null ? response.getItemList() : null, presenter.hasMore);
    }

    @Override
    public void onHttpError(String error) {
        presenter.getView().onSubscribeListError(error);
    }

    @Override
    public void onError(int errCode, String error) {
        presenter.getView().onSubscribeListError(error);
    }
}
