/*
 * Loads an article list for the fragment and passes the result to ListFinishTask via
 * ToastUtils.post. With fromCache it first asks ListCacheManager for a list and position by the
 * fragment's cache key. It falls back to ArticleCacheDb when that list is empty.
 */
package app.news.topics;

import app.cache.ArticleCacheDb;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;

import java.util.List;

import listcache.ListCacheManager;

public class ListLoadTask implements Runnable {
    public final boolean fromCache;
    public final BaseArticleListFragment fragment;

    public ListLoadTask(BaseArticleListFragment fragment, boolean fromCache) {
        this.fragment = fragment;
        this.fromCache = fromCache;
    }

    @Override
    public void run() {
        int validSequence = 0;
        List tempList = null;
        if (fromCache) {
            tempList = ListCacheManager.getInstance().getCachedList(fragment.getCacheKey());
            // The cached position is kept even when the list falls back to the database below.
            validSequence = ListCacheManager.getInstance().getCachedPosition(fragment.getCacheKey());
        }
        if (CollectionUtils.isEmpty(tempList)) {
            if (fromCache) {
                // The fallback takes 20 articles: the category's list when loading from cache, or
                // otherwise a page chosen by fragment.sort.
                tempList = ArticleCacheDb.getInstance().getArticleList(fragment.categoryId, 20);
            } else {
                tempList = ArticleCacheDb.getInstance().getArticleListPage(fragment.categoryId, fragment.sort, 20);
            }
        }
        fragment.onLocalListLoaded(tempList);

        List filteredList = fragment.filterList(tempList);
        // The restore position is reset whenever a cache-path load found any rows, from either
        // source. The test uses the unfiltered list.
        if (fromCache && CollectionUtils.isNotEmpty(tempList)) {
            fragment.setRestorePosition(0);
        }
        ToastUtils.post(new ListFinishTask(this, filteredList, validSequence));
    }
}
