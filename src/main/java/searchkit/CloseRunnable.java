package searchkit;

import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;

/**
 * Closes the search screen once the keyboard has been hidden.
 */
public class CloseRunnable implements Runnable {
    public final SearchActivity activity;

    public CloseRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
