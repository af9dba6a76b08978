/*
 * Runnable that delivers a stored exception, unchanged, to the listener's onFailure. A null
 * listener means the run does nothing; it matches ExceptionNotifier line for line.
 */
package login.share;

import callback.LoginResultListener;

public final class FailureNotifier implements Runnable {
    public final LoginResultListener listener;
    public final Exception exception;

    public FailureNotifier(LoginResultListener listener, Exception exception) {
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
