// Replacement for SmartRefreshLayout's RefreshLayout (com.scwang.smartrefresh, not served): the layout
// handed to the refresh and load-more listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadmore();
}
