/*
 * Posted after a failed subject tab request; asks the view to show an error.
 */
package subject.tab;

public class ShowErrorTask implements Runnable {
    public final LoadSubjectTabTask task;

    public ShowErrorTask(LoadSubjectTabTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.presenter.view.showError();
    }
}
