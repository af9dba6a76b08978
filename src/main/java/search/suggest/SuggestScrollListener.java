/*
 * Hides the suggestion view through FloatingViewHelper once the user starts dragging the list.
 * Other scroll states and positions are ignored.
 */
package search.suggest;

import android.widget.AbsListView;

import cn.callalin.android.qichetoutiao.lib.search.views.SuggestWordsView;
import tg.FloatingViewHelper;

public class SuggestScrollListener implements AbsListView.OnScrollListener {

    public final SuggestWordsView suggestWordsView;

    public SuggestScrollListener(SuggestWordsView suggestWordsView) {
        this.suggestWordsView = suggestWordsView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only touch scrolling counts. Flinging and idle states leave the view as it is.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            FloatingViewHelper.hide(suggestWordsView);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
