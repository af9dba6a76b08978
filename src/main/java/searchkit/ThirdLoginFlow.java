package searchkit;

import cache.SafeCallback;
import cn.callalin.android.core.config.BackgroundExecutor;
import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;
import lifecycle.DestroyCheck;

/**
 * Loads the search history of the screen's kind of search while the screen is alive.
 */
public class ThirdLoginFlow extends SafeCallback {
    public final SearchActivity activity;

    public ThirdLoginFlow(SearchActivity activity, DestroyCheck destroyCheck) {
        super(destroyCheck);
        this.activity = activity;
    }

    @Override
    public void safeRun() {
        BackgroundExecutor.getInstance().submit(new HotListRunnable(activity, SearchActivity.searchConfigOf(activity).searchType));
    }
}
