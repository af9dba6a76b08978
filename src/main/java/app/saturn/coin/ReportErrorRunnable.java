/*
 * Delivers a FetchCoinCountTask failure to the CoinListener. It is posted only after the task has
 * checked that the listener is non-null.
 */
package app.saturn.coin;

public class ReportErrorRunnable implements Runnable {
    public final FetchCoinCountTask task;
    public final Exception exception;

    public ReportErrorRunnable(FetchCoinCountTask task, Exception exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run() {
        task.callback.listener.onFailure(exception);
    }
}
