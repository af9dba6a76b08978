/*
 * Starts a user ranking load on the thread pool. The posted tasks read the view field when they
 * run, not when the load starts.
 */
package app.ranking;

import ui.RankingView;

import cn.callalin.android.saturn.core.compatible.http.utils.ThreadPool;

public class UserRankingTabPresenter {
    public RankingView view;

    public UserRankingTabPresenter(RankingView view) {
        this.view = view;
    }

    public void loadUserRanking() {
        ThreadPool.execute(new UserRankingLoadRunnable(this));
    }
}
