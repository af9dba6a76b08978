/*
 * Runnable that calls ScreenUtil.toggle(true, ...) for the activity, but only when it was built
 * with show true and the activity has not finished by the time it runs.
 */
package searchpage;

import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;

import util.ScreenUtil;

public class DelayedTabShowRunnable implements Runnable {
    public final SearchActivity activity;
    public final boolean show;

    public DelayedTabShowRunnable(SearchActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void run() {
        if (!this.activity.isActivityFinished() && this.show) {
            ScreenUtil.toggle(true, this.activity);
        }
    }
}
