/*
 * TokenFetchTask posts this when the token in a successful response is empty. It reports a generic
 * bind failure to the task's listener if one is set.
 */
package login.share;

import callback.LoginResultListener;

public final class TokenEmptyNotifier implements Runnable {
    public final TokenFetchTask task;

    public TokenEmptyNotifier(TokenFetchTask task) {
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
