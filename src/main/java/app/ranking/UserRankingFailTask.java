/*
 * Posted after the user ranking request throws, and when run shows the error state on the
 * presenter's view.
 */
package app.ranking;

public class UserRankingFailTask implements Runnable {
    public final UserRankingLoadRunnable loadRunnable;

    public UserRankingFailTask(UserRankingLoadRunnable loadRunnable) {
        this.loadRunnable = loadRunnable;
    }

    @Override
    public void run() {
        this.loadRunnable.presenter.view.showError();
    }
}
