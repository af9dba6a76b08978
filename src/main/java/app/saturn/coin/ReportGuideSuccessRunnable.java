/*
 * Reports the guide coin count to CoinListener.onSuccess, paired with the task's requestType,
 * which holds the earlier available coin count.
 */
package app.saturn.coin;

public class ReportGuideSuccessRunnable implements Runnable {
    public final FetchCoinCountGuideTask task;
    public final int result;

    public ReportGuideSuccessRunnable(FetchCoinCountGuideTask task, int result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.callback.listener.onSuccess(task.requestType, result);
    }
}
