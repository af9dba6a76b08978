/*
 * Passes FetchCoinCountTask's coin count to CoinListener.onSuccess, together with the requestType
 * the task was started with.
 */
package app.saturn.coin;

public class ReportSuccessRunnable implements Runnable {
    public final FetchCoinCountTask task;
    public final int result;

    public ReportSuccessRunnable(FetchCoinCountTask task, int result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.callback.listener.onSuccess(task.requestType, result);
    }
}
