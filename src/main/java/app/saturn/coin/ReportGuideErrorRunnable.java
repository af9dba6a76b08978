/*
 * Delivers a FetchCoinCountGuideTask failure to the CoinListener's onFailure. It is posted only
 * once that task has seen a non-null listener.
 */
package app.saturn.coin;

public class ReportGuideErrorRunnable implements Runnable {
    public final FetchCoinCountGuideTask task;
    public final Exception exception;

    public ReportGuideErrorRunnable(FetchCoinCountGuideTask task, Exception exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run() {
        task.callback.listener.onFailure(exception);
    }
}
