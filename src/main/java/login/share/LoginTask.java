/*
 * Runnable that defers a login call. Its run passes the stored request and listener straight to
 * ThirdLoginFlow.loginWithRequest on the shared INSTANCE, with no checks of its own.
 */
package login.share;

import cn.callalin.android.account.api.data.ThirdLoginRequest;

import callback.LoginResultListener;

public final class LoginTask implements Runnable {
    public final ThirdLoginRequest request;
    public final LoginResultListener listener;

    public LoginTask(ThirdLoginRequest request, LoginResultListener listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void run() {
        ThirdLoginFlow.loginWithRequest(ThirdLoginFlow.INSTANCE, request, listener);
    }
}
