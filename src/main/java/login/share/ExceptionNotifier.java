/*
 * Runnable that forwards a captured exception to a listener's onFailure when it runs. It skips the
 * call if the listener is null, and has the same body as FailureNotifier.
 */
package login.share;

import callback.LoginResultListener;

public final class ExceptionNotifier implements Runnable {
    public final LoginResultListener listener;
    public final Exception exception;

    public ExceptionNotifier(LoginResultListener listener, Exception exception) {
        this.listener = listener;
        this.exception = exception;
    }

    @Override
    public final void run() {
        if (listener != null) {
            listener.onFailure(exception);
        }
    }
}
