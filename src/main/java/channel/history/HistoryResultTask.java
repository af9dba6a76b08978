/*
 * Posted by LoadHistoryTask to hand its login check result to the presenter's view. It always
 * passes result code 2, with the boolean as showAll, and skips the call when the view is null.
 */
package channel.history;

public final class HistoryResultTask implements Runnable {

    public final LoadHistoryTask task;
    public final boolean success;

    @Override
    public final void run() {
        if (HistoryPresenter.getView(task.presenter) != null) {
            HistoryPresenter.getView(task.presenter).onResult(2, success);
        }
    }


    public HistoryResultTask(LoadHistoryTask task, boolean success) {
        this.task = task;
        this.success = success;
    }
}
