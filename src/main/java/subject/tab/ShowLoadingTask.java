/*
 * Posted before the request runs, to put the view into its loading state.
 */
package subject.tab;

public class ShowLoadingTask implements Runnable {
    public final LoadSubjectTabTask task;

    public ShowLoadingTask(LoadSubjectTabTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.presenter.view.showLoading();
    }
}
