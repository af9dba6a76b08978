/*
 * Runs after a word lookup finds a matching category. It opens that channel in the search activity
 * for the looked-up word and then hides the suggestion view.
 */
package searchpage;

import android.view.View;

import cache.SafeCallback;

import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;

import lifecycle.DestroyCheck;

public class WordHitCallback extends SafeCallback {
    public final WordLookupRunnable lookup;
    public final Long wordId;

    public WordHitCallback(WordLookupRunnable lookup, DestroyCheck destroyCheck, Long wordId) {
        super(destroyCheck);
        this.lookup = lookup;
        this.wordId = wordId;
    }

    @Override
    public void safeRun() {
        // wordId holds the category id that WordLookupRunnable found for the word.
        SearchActivity.openChannelOf(lookup.activity, wordId, lookup.searchWord);
        // The hidden suggestion view also takes no layout space.
        SearchActivity.suggestViewOf(lookup.activity).setVisibility(View.GONE);
    }
}
