package callback;

import app.base.ApiSubscriber;
import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.lib.buycar.presenter.SubscribeListPresenter;

/** Delivers a further page of the subscribed cars. */
public class SubscribeListLoadMoreCallback extends ApiSubscriber<PagingResponse<CarInfo>> {

    public final SubscribeListPresenter presenter;

    public SubscribeListLoadMoreCallback(SubscribeListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(PagingResponse<CarInfo> response) {
        presenter.applyResponse(response);
        presenter.getView().onSubscribeListMoreLoaded(response != null ? response.getItemList() : null, presenter.hasMore);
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
