package callback;

import app.base.ApiSubscriber;

import cn.callalin.drunkremind.android.lib.buycar.presenter.SubscribePresenter;

/** Delivers whether a subscription was stored. */
public class SubscribeCallback extends ApiSubscriber<Boolean> {

    public final SubscribePresenter presenter;

    public SubscribeCallback(SubscribePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Boolean response) {
        presenter.getView().onSubscribed(Boolean.TRUE.equals(response));
    }

    @Override
    public void onHttpError(String error) {
        presenter.getView().onSubscribeError(error);
    }

    @Override
    public void onError(int errCode, String error) {
        presenter.getView().onSubscribeError(error);
    }
}
