/*
 * Looks up the search word in the article cache database and posts a callback. WordHitCallback
 * receives the category id when one exists for the name. Otherwise WordMissCallback receives the
 * name and a flag saying whether the name is unknown.
 */
package searchpage;

import app.cache.ArticleCacheDb;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;

import cn.callalin.android.core.utils.ToastUtils;

public class WordLookupRunnable implements Runnable {
    public final SearchActivity activity;
    public final String searchWord;
    public final View view;
    public final long timestamp;

    public WordLookupRunnable(SearchActivity searchActivity, String word, View view, long timestamp) {
        this.activity = searchActivity;
        this.searchWord = word;
        this.view = view;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        // Both database queries run in this runnable. Results reach the activity only through the
        // callback posted with ToastUtils.post.
        Long categoryId = ArticleCacheDb.getInstance().getCategoryIdByName(this.searchWord);
        String name = this.searchWord;
        // isNew is true when hasCategoryName reports no such name. It is only used on the miss
        // path.
        boolean isNew = !ArticleCacheDb.getInstance().hasCategoryName(name);
        if (categoryId == null) {
            ToastUtils.post(new WordMissCallback(this, this.activity.destroyCheck, name, isNew));
        } else {
            ToastUtils.post(new WordHitCallback(this, this.activity.destroyCheck, categoryId));
        }
    }
}
