// Replacement for SmartRefreshLayout's RefreshFooter (com.scwang.smartrefresh, not served): a footer
// that SmartRefreshLayout tells of its states, of the start of loading and of its end.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {
    boolean setNoMoreData(boolean noMoreData);

    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * Returns how long, in milliseconds, the footer stays shown with its result before it hides.
     */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    View getView();
}
