/*
 * Relays the outcome of a phone-number authentication request to the view held by the given
 * presenter: transport failures, server error codes and the pass/fail result each go to their own
 * view method.
 */
package app.detail.presenter;

import app.base.ApiSubscriber;

import cn.callalin.drunkremind.android.lib.detail.presenter.AuthenticatePhoneNumberPresenter;

public class AuthPhoneCallback extends ApiSubscriber<Boolean> {

    public final AuthenticatePhoneNumberPresenter presenter;

    public AuthPhoneCallback(AuthenticatePhoneNumberPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHttpError(String error) {
        presenter.getView().onAuthenticateNetError(error);
    }

    @Override
    public void onSuccess(Boolean authPass) {
        presenter.getView().onAuthenticateSuccess(authPass);
    }

    @Override
    public void onError(int errCode, String error) {
        presenter.getView().onAuthenticateError(errCode, error);
    }

}
