/*
 * A list scroll listener for a search tab. On each scroll it shows or hides the highlight toggler
 * depending on position and settings. When the scroll state changes it hides the floating view if
 * floating is enabled. When a touch scroll begins it clears focus from the activity's focused
 * view.
 */
package app.search;

import android.view.View;
import android.widget.AbsListView;

import cn.callalin.android.qichetoutiao.lib.search.tab.SearchResultTabAllFragment;

import tg.FloatingViewHelper;

public class SearchScrollListener implements AbsListView.OnScrollListener {
    private final SearchResultTabAllFragment fragment;

    public SearchScrollListener(SearchResultTabAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (SearchResultTabAllFragment.getHighlightToggler(fragment) != null) {
            // canShow is false at the end of the list. For example, first item 10 with 5 visible
            // out of 15 gives 10+5 == 15, so the toggler hides. With 20 items it would be 15 !=
            // 20, so it may show.
            boolean canShow = firstVisibleItem >= 0 && ((firstVisibleItem + visibleItemCount) != totalItemCount);
            // All three conditions must hold. Every tab fragment in this package returns false
            // from isHighlightToggleEnabled, so on those tabs this always hides the toggler.
            SearchResultTabAllFragment.getHighlightToggler(fragment).show(fragment.config.isHighlight && canShow && fragment.isHighlightToggleEnabled());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 当 浮层开放时，需要隐藏浮层
        if (FloatingViewHelper.isFloatingEnabled()) {
            FloatingViewHelper.hide(SearchResultTabAllFragment.getFloatingView(fragment));
        }
        // 在滑动时清除焦点
        if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            // Only a finger-driven scroll clears focus, not a fling or the idle state. Clearing
            // the focused view, such as a search box, removes focus from it.
            if (fragment.getActivity() != null) {
                View focusView = fragment.getActivity().getCurrentFocus();
                if (focusView != null) {
                    focusView.clearFocus();
                }
            }
        }
    }
}
