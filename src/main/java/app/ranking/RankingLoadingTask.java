/*
 * Posted at the start of a ranking load, and when run switches the presenter's view to its loading
 * state.
 */
package app.ranking;

public class RankingLoadingTask implements Runnable {
    public final RankingLoadRunnable loadRunnable;

    public RankingLoadingTask(RankingLoadRunnable loadRunnable) {
        this.loadRunnable = loadRunnable;
    }

    @Override
    public void run() {
        this.loadRunnable.presenter.view.showLoading();
    }
}
