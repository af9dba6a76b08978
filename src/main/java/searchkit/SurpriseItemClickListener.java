package searchkit;

import cn.callalin.android.qichetoutiao.lib.search.entity.SearchHotEntity;
import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;
import cn.callalin.android.qichetoutiao.lib.search.views.SearchTabView;

/**
 * A tapped word of the surprise or hot blocks is typed in and searched.
 */
public class SurpriseItemClickListener implements SearchTabView.OnItemClickListener {
    public final SearchActivity activity;

    public SurpriseItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(SearchHotEntity item) {
        SearchActivity.setInputTextOf(activity, item.name);
        SearchActivity.loadDataOf(activity, SearchActivity.searchButtonOf(activity), item.name, -1);
    }
}
