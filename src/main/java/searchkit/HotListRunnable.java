package searchkit;

import java.util.List;

import app.cache.ArticleCacheDb;
import cache.SafeCallback;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.qichetoutiao.lib.entity.SearchHistoryEntity;
import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;

/**
 * Reads the words searched before in this kind of search, in the background, and shows them;
 * without any the history block stays hidden.
 */
public class HotListRunnable implements Runnable {
    public final SearchActivity activity;
    public final int searchType;

    public HotListRunnable(SearchActivity activity, int searchType) {
        this.activity = activity;
        this.searchType = searchType;
    }

    @Override
    public void run() {
        final List<SearchHistoryEntity> list = ArticleCacheDb.getInstance().getSearchHistory(searchType);
        ToastUtils.post(new SafeCallback(activity.destroyCheck) {
            @Override
            public void safeRun() {
                if (CollectionUtils.isEmpty(list)) {
                    SearchActivity.historyContainerOf(activity).setVisibility(android.view.View.GONE);
                } else {
                    SearchActivity.showHistoryOf(activity, list);
                }
            }
        });
    }
}
