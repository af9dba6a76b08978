package mercury;

/**
 * Starts the next repeating poll, unless the poller has been stopped meanwhile.
 */
public class RescheduleTask implements Runnable {
    public final RefreshTask refreshTask;

    public RescheduleTask(RefreshTask refreshTask) {
        this.refreshTask = refreshTask;
    }

    @Override
    public void run() {
        if (refreshTask.messageManager.running.get()) {
            MessageManager.schedule(refreshTask.messageManager, true);
        }
    }
}
