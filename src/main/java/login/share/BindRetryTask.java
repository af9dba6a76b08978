/*
 * Runnable queued by BindConfirmListener. It reads the thirdParty string, platform and listener
 * off the confirmed BindTask and repeats the bind call with the flag set to true.
 */
package login.share;

public final class BindRetryTask implements Runnable {
    public final BindConfirmListener listener;

    public BindRetryTask(BindConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        BindTask task = listener.task;
        ThirdLoginFlow.bindWithToken(ThirdLoginFlow.INSTANCE, task.thirdParty, task.loginPlatform, task.listener, true);
    }
}
