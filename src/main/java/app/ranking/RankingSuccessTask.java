/*
 * Carries a ranking result to the view: non-null data shows its item list, and null shows the
 * empty state.
 */
package app.ranking;

import cn.callalin.android.saturn.owners.model.RankingTabData;
import cn.callalin.android.saturn.owners.model.RankingTabListData;

import java.util.List;

public class RankingSuccessTask implements Runnable {
    public final RankingLoadRunnable loadRunnable;
    public final RankingTabListData data;

    public RankingSuccessTask(RankingLoadRunnable loadRunnable,
            RankingTabListData data) {
        this.loadRunnable = loadRunnable;
        this.data = data;
    }

    @Override
    public void run() {
        if (data != null) {
            List<RankingTabData> itemList = data.getItemList();
            // The item list is passed on unchecked, so non-null data with an empty list still goes
            // to showData.
            loadRunnable.presenter.view.showData(itemList);
        } else {
            loadRunnable.presenter.view.showEmpty();
        }
    }
}
