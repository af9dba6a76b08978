/*
 * Background task that records a chosen brand suggestion in the keyword history, using the brand's
 * name as the keyword and passing the brand's navigation protocol with it.
 */
package searchpage;

import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;
import cn.callalin.android.qichetoutiao.lib.search.entity.SuggestBrandEntity;
import cn.callalin.android.qichetoutiao.lib.search.entity.SuggestWordsEntity;

public class BrandSearchRunnable implements Runnable {
    public final SuggestItemClickListener listener;
    public final SuggestWordsEntity entity;

    public BrandSearchRunnable(SuggestItemClickListener suggestItemClickListener, SuggestWordsEntity suggestWordsEntity) {
        this.listener = suggestItemClickListener;
        this.entity = suggestWordsEntity;
    }

    @Override
    public void run() {
        // The activity is reached through the listener, so the history is written for the activity
        // where the suggestion was clicked.
        SearchActivity searchActivity = this.listener.activity;
        SuggestBrandEntity suggestBrandEntity = this.entity.brandEntity;
        SearchActivity.saveKeywordHistoryOf(searchActivity, suggestBrandEntity.brandName, suggestBrandEntity.navProtocol);
    }
}
