/*
 * Handles a tap on a suggestion. The entry at the tapped position goes to the optional selection
 * listener, and the suggestion view is hidden unless shouldKeepVisible says otherwise. A fixed
 * event is then reported through EventUtil.
 */
package search.suggest;

import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.qichetoutiao.lib.search.entity.SuggestWordsEntity;
import cn.callalin.android.qichetoutiao.lib.search.views.SuggestWordsView;
import cn.callalin.android.qichetoutiao.lib.util.EventUtil;

import java.util.List;

public class SuggestItemClickListener implements AdapterView.OnItemClickListener {

    public final SuggestWordsView suggestWordsView;
    public final List data;
    public final SuggestWordsView.OnSuggestItemSelectedListener listener;

    public SuggestItemClickListener(SuggestWordsView suggestWordsView, List data, SuggestWordsView.OnSuggestItemSelectedListener listener) {
        this.suggestWordsView = suggestWordsView;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the raw list directly. data must therefore match the row order and
        // hold SuggestWordsEntity items, or the cast fails.
        SuggestWordsEntity item = (SuggestWordsEntity) data.get(position);
        if (listener != null) {
            listener.onSuggestItemSelected(view, item, position);
        }
        if (!SuggestWordsView.shouldKeepVisible(suggestWordsView)) {
            suggestWordsView.setVisibility(View.GONE);
        }
        EventUtil.onEvent("搜索-搜索列表页-联想列表-内容点击总次数");
    }
}
