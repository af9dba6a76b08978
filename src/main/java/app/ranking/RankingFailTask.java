/*
 * Posted after the ranking request fails, and when run shows the error state on the presenter's
 * view.
 */
package app.ranking;

public class RankingFailTask implements Runnable {
    public final RankingLoadRunnable loadRunnable;

    public RankingFailTask(RankingLoadRunnable loadRunnable) {
        this.loadRunnable = loadRunnable;
    }

    @Override
    public void run() {
        this.loadRunnable.presenter.view.showError();
    }
}
