package searchkit;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;
import cn.callalin.android.qichetoutiao.lib.search.views.SearchTabView;
import navigation.ArticleNavigator;

/**
 * A word of the history opens the address it was saved with, or else is searched again.
 */
public class HistoryItemClickListener implements SearchTabView.OnHistoryClickListener {
    public final SearchActivity activity;

    public HistoryItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHistoryClick(String text, String extra) {
        if (StringUtils.isNotEmpty(extra)) {
            ArticleNavigator.open(extra);
        } else {
            SearchActivity.setInputTextOf(activity, text);
            SearchActivity.loadDataOf(activity, SearchActivity.searchButtonOf(activity), text, -1);
        }
    }
}
