/*
 * TokenFetchTask posts this when the token request throws InternalException. It reads the listener
 * from the task when it runs and hands over the original exception rather than a generic
 * Throwable.
 */
package login.share;

import cn.callalin.android.core.api.exception.InternalException;

import callback.LoginResultListener;

public final class InternalErrorNotifier implements Runnable {
    public final TokenFetchTask task;
    public final InternalException exception;

    public InternalErrorNotifier(TokenFetchTask task, InternalException exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public final void run() {
        LoginResultListener listener = task.listener;
        if (listener != null) {
            listener.onFailure(exception);
        }
    }
}
