/*
 * Delivers CoinCountLoadTask's available coin count to CoinCountListener.onCount, where it becomes
 * the requestType of the second fetch.
 */
package app.saturn.coin;

public class NotifyCountRunnable implements Runnable {
    public final CoinCountLoadTask task;
    public final int count;

    public NotifyCountRunnable(CoinCountLoadTask task, int count) {
        this.task = task;
        this.count = count;
    }

    @Override
    public void run() {
        task.listener.onCount(count);
    }
}
