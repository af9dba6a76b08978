/*
 * Scroll listener that hides the floating view on every change of the list's scroll state while
 * FloatingViewHelper reports it showing. Per-frame scroll callbacks do nothing.
 */
package searchpage;

import android.widget.AbsListView;

import cn.callalin.android.qichetoutiao.lib.search.tab.SearchResultTabAllFragment;

import tg.FloatingViewHelper;

public class ListScrollListener implements AbsListView.OnScrollListener {
    public final SearchResultTabAllFragment owner;

    public ListScrollListener(SearchResultTabAllFragment page) {
        this.owner = page;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (FloatingViewHelper.isShowing()) {
            // The view to hide is fetched from the owner fragment at the moment the state changes,
            // not stored here.
            FloatingViewHelper.hide(SearchResultTabAllFragment.getFloatingView(this.owner));
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
