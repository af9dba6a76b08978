/*
 * Forwards the result of a phone-number authentication status lookup to the presenter's view: the
 * authenticated flag on success, or the transport message or the server code and message on
 * failure.
 */
package app.detail.presenter;

import app.base.ApiSubscriber;

import cn.callalin.drunkremind.android.lib.detail.presenter.PhoneNumberAuthStatusPresenter;

public class PhoneAuthStatusCallback extends ApiSubscriber<Boolean> {

    public final PhoneNumberAuthStatusPresenter presenter;

    public PhoneAuthStatusCallback(PhoneNumberAuthStatusPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHttpError(String error) {
        presenter.getView().onAuthStatusNetError(error);
    }

    @Override
    public void onSuccess(Boolean authenticated) {
        presenter.getView().onAuthStatusLoaded(authenticated);
    }

    @Override
    public void onError(int errCode, String error) {
        presenter.getView().onAuthStatusError(errCode, error);
    }

}
