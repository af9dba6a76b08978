/*
 * Runnable that reports a NullPointerException, saying the user info response cannot be null, to
 * the listener. It does nothing if the listener is null.
 */
package login.share;

import callback.LoginResultListener;

public final class NullUserInfoNotifier implements Runnable {
    public final LoginResultListener listener;

    public NullUserInfoNotifier(LoginResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener != null) {
            listener.onFailure(new NullPointerException("userInfoResponse cannot null"));
        }
    }
}
