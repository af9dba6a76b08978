/*
 * Hands CoinCountLoadTask's exception to its listener's onFailure. Both callback classes pass that
 * on to the CoinListener when one is set.
 */
package app.saturn.coin;

public class NotifyErrorRunnable implements Runnable {
    public final CoinCountLoadTask task;
    public final Exception exception;

    public NotifyErrorRunnable(CoinCountLoadTask task, Exception exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run() {
        task.listener.onFailure(exception);
    }
}
