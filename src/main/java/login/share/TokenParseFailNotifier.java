package login.share;

import callback.LoginResultListener;

/**
 * TokenFetchTask posts this when an error response has an unhandled code or its token cannot be
 * read. It fails the task's listener with a generic bind failure.
 */
public final class TokenParseFailNotifier implements Runnable {
    public final TokenFetchTask task;

    public TokenParseFailNotifier(TokenFetchTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        LoginResultListener listener = task.listener;
        if (listener != null) {
            listener.onFailure(new Throwable("绑定失败"));
        }
    }
}
