/*
 * TokenFetchTask posts this when the token request throws HttpException. It reads the listener
 * from that task when it runs, not when it is built, and passes the exception itself to onFailure
 * unless the listener is null.
 */
package login.share;

import cn.callalin.android.core.api.exception.HttpException;

import callback.LoginResultListener;

public final class HttpErrorNotifier implements Runnable {
    public final TokenFetchTask task;
    public final HttpException exception;

    public HttpErrorNotifier(TokenFetchTask task, HttpException exception) {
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
