/*
 * Runnable that closes the activity's search result through SearchActivity.closeResultOf and then
 * finishes the activity, in that order.
 */
package searchpage;

import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;

public class FinishActivityRunnable implements Runnable {
    public final SearchActivity activity;

    public FinishActivityRunnable(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void run() {
        SearchActivity.closeResultOf(this.activity);
        this.activity.finish();
    }
}
