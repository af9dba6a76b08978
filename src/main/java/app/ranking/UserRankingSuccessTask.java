/*
 * Hands the fetched user ranking list to the view: showData for a non-empty list, showEmpty
 * otherwise.
 */
package app.ranking;

import cn.callalin.android.core.utils.CollectionUtils;

import java.util.List;

public class UserRankingSuccessTask implements Runnable {
    public final UserRankingLoadRunnable loadRunnable;
    public final List list;

    public UserRankingSuccessTask(UserRankingLoadRunnable loadRunnable, List list) {
        this.loadRunnable = loadRunnable;
        this.list = list;
    }

    @Override
    public void run() {
        // RankingSuccessTask checks only its data object, but this checks the list itself, so an
        // empty list shows the empty state.
        if (CollectionUtils.isNotEmpty(list)) {
            loadRunnable.presenter.view.showData(list);
        } else {
            loadRunnable.presenter.view.showEmpty();
        }
    }
}
