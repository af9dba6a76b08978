/*
 * Runnable that reports a generic bind failure to a listener when it runs. A null listener makes
 * it a no-op.
 */
package login.share;

import callback.LoginResultListener;

public final class BindFailNotifier implements Runnable {
    public final LoginResultListener listener;

    public BindFailNotifier(LoginResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener != null) {
            listener.onFailure(new Throwable("绑定失败"));
        }
    }
}
