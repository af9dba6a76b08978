/*
 * Handles a tap on a suggestion row in the search activity. Depending on the suggestion's type, it
 * opens the brand's protocol, opens the word's own protocol, or puts the word into the input and
 * loads results. In every case it then hides the floating view attached to the search input.
 */
package searchpage;

import cn.callalin.android.core.config.BackgroundExecutor;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;
import cn.callalin.android.qichetoutiao.lib.search.entity.SuggestWordsEntity;
import cn.callalin.android.qichetoutiao.lib.search.views.SuggestWordsView;

import navigation.ArticleNavigator;
import tg.FloatingViewHelper;

import cn.callalin.android.core.utils.StringUtils;

public class SuggestItemClickListener implements SuggestWordsView.OnSuggestItemSelectedListener {
    public final SearchActivity activity;

    public SuggestItemClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onSuggestItemSelected(View view, SuggestWordsEntity suggestWordsEntity, int position) {
        // A suggestion of type 2 skips all handling below and only leads to the floating view
        // being hidden.
        if (suggestWordsEntity.type != 2) {
            if (suggestWordsEntity.type == 1) {
                ArticleNavigator.open(suggestWordsEntity.brandEntity.navProtocol);
                // The history is saved on a background executor, and only when the config's
                // searchType is 2. Other search types open the target without recording it.
                if (SearchActivity.searchConfigOf(this.activity).searchType == 2) {
                    BackgroundExecutor.getInstance().submit(new BrandSearchRunnable(this, suggestWordsEntity));
                }
            } else if (StringUtils.isNotEmpty(suggestWordsEntity.navProtocol)) {
                ArticleNavigator.open(suggestWordsEntity.navProtocol);
                if (SearchActivity.searchConfigOf(this.activity).searchType == 2) {
                    BackgroundExecutor.getInstance().submit(new WordSearchRunnable(this, suggestWordsEntity));
                }
            } else {
                SearchActivity.setInputTextOf(this.activity, suggestWordsEntity.word);
                if (SearchActivity.searchConfigOf(this.activity) != null) {
                    // The config is reset before loading, so settings from the previous search do
                    // not carry over.
                    SearchActivity.searchConfigOf(this.activity).reset();
                }
                // wordId is unboxed with longValue, so a suggestion that reaches this path must
                // carry a non-null wordId.
                SearchActivity.loadDataOf(this.activity, view, suggestWordsEntity.word, suggestWordsEntity.wordId.longValue());
            }
        }
        FloatingViewHelper.hide(SearchActivity.searchInputOf(this.activity));
    }
}
