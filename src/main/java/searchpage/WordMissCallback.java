package searchpage;

import cache.SafeCallback;
import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;
import lifecycle.DestroyCheck;

/**
 * The typed word names no category: it is searched, highlighted when it is new as a category name.
 */
public class WordMissCallback extends SafeCallback {
    public final WordLookupRunnable lookup;
    public final String word;
    public final boolean isNew;

    public WordMissCallback(WordLookupRunnable lookup, DestroyCheck destroyCheck, String word, boolean isNew) {
        super(destroyCheck);
        this.lookup = lookup;
        this.word = word;
        this.isNew = isNew;
    }

    @Override
    public void safeRun() {
        SearchActivity.doSearchOf(lookup.activity, lookup.view, word, isNew, lookup.timestamp);
    }
}
