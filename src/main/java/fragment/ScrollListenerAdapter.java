/*
 * Passes list scroll events to the PageListFragment, which uses them to apply held pages and to
 * start load-more.
 */
package fragment;

import android.widget.AbsListView;

/**
 * {@link AbsListView.OnScrollListener} 的适配器类
 */
public class ScrollListenerAdapter implements AbsListView.OnScrollListener {

    public final PageListFragment fragment;

    public ScrollListenerAdapter(PageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Reduces the scroll state to two flags, idle and touch scroll, so a fling gives false for
        // both.
        fragment.onScrollStateChange(AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState,
                AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        fragment.onScrolled(firstVisibleItem, visibleItemCount, totalItemCount);
    }

}
