/*
 * Background task that records a chosen word suggestion in the keyword history together with its
 * navigation protocol. It works in parallel with BrandSearchRunnable, which does the same for
 * brand suggestions.
 */
package searchpage;

import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;
import cn.callalin.android.qichetoutiao.lib.search.entity.SuggestWordsEntity;

public class WordSearchRunnable implements Runnable {
    public final SuggestItemClickListener listener;
    public final SuggestWordsEntity entity;

    public WordSearchRunnable(SuggestItemClickListener suggestItemClickListener, SuggestWordsEntity suggestWordsEntity) {
        this.listener = suggestItemClickListener;
        this.entity = suggestWordsEntity;
    }

    @Override
    public void run() {
        // The activity comes from the listener that submitted this task, so the history is written
        // for the activity where the click happened.
        SearchActivity searchActivity = this.listener.activity;
        SuggestWordsEntity suggestWordsEntity = this.entity;
        SearchActivity.saveKeywordHistoryOf(searchActivity, suggestWordsEntity.word, suggestWordsEntity.navProtocol);
    }
}
