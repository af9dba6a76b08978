/*
 * Posted before the user ranking request starts, and when run puts the presenter's view into its
 * loading state.
 */
package app.ranking;

public class UserRankingLoadingTask implements Runnable {
    public final UserRankingLoadRunnable loadRunnable;

    public UserRankingLoadingTask(UserRankingLoadRunnable loadRunnable) {
        this.loadRunnable = loadRunnable;
    }

    @Override
    public void run() {
        this.loadRunnable.presenter.view.showLoading();
    }
}
