/*
 * Posted from CoinCountLoadTask's finally block to close that task's loading dialog.
 */
package app.saturn.coin;

public class DismissDialogRunnable implements Runnable {
    public final CoinCountLoadTask task;

    public DismissDialogRunnable(CoinCountLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.dialog.dismiss();
    }
}
