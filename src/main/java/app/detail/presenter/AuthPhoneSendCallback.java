/*
 * Routes the response of a phone authentication send request to the presenter's view, with
 * separate view methods for transport failure, server error code and message, and the accepted
 * flag.
 */
package app.detail.presenter;

import app.base.ApiSubscriber;

import cn.callalin.drunkremind.android.lib.detail.presenter.AuthenticatePhoneNumberPresenter;

public class AuthPhoneSendCallback extends ApiSubscriber<Boolean> {

    public final AuthenticatePhoneNumberPresenter presenter;

    public AuthPhoneSendCallback(AuthenticatePhoneNumberPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHttpError(String error) {
        presenter.getView().onSendNetError(error);
    }

    @Override
    public void onSuccess(Boolean accepted) {
        presenter.getView().onSendSuccess(accepted);
    }

    @Override
    public void onError(int errCode, String error) {
        presenter.getView().onSendError(errCode, error);
    }

}
