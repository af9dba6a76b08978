/*
 * Starts a ranking load on the thread pool. The posted tasks read the view field when they run,
 * not when the load starts.
 */
package app.ranking;

import ui.RankingView;

import cn.callalin.android.saturn.core.compatible.http.utils.ThreadPool;

public class RankingTabPresenter {
    public RankingView view;

    public RankingTabPresenter(RankingView view) {
        this.view = view;
    }

    public void loadRanking() {
        ThreadPool.execute(new RankingLoadRunnable(this));
    }
}
