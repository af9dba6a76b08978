/*
 * Saves a search word to history with its timestamp and the current search type, then posts a
 * ResultReloadCallback that reloads the activity's hot list.
 */
package searchpage;

import app.cache.ArticleCacheDb;

import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;

import cn.callalin.android.core.utils.ToastUtils;

public class WordSaveRunnable implements Runnable {
    public final SearchActivity activity;
    public final String searchWord;
    public final long timestamp;

    public WordSaveRunnable(SearchActivity searchActivity, String word, long timestamp) {
        this.activity = searchActivity;
        this.searchWord = word;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        // searchType is read from the activity's config when this task runs, not when it was
        // created.
        ArticleCacheDb.getInstance().saveSearchHistory(this.searchWord, this.timestamp, SearchActivity.searchConfigOf(this.activity).searchType);
        ToastUtils.post(new ResultReloadCallback(this, this.activity.destroyCheck));
    }
}
