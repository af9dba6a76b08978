// Replacement for SmartRefreshLayout's RefreshState (com.scwang.smartrefresh, not served): the states
// SmartRefreshLayout passes through while it is pulled, released and finished.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, PullUpToLoad, ReleaseToLoad, Loading
}
