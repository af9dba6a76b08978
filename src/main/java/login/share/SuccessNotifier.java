package login.share;

import callback.LoginResultListener;

/**
 * Runnable that calls onSuccess on the stored listener when it runs, and does nothing if that
 * listener is null.
 */
public final class SuccessNotifier implements Runnable {
    public final LoginResultListener listener;

    public SuccessNotifier(LoginResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
