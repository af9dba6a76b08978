/*
 * Connects pull-to-refresh on a PageListFragment's list to onRefreshData. It sets the refreshing
 * flag first so overlapping pulls are ignored, and onDataLoaded clears it.
 */
package fragment;

import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

/**
 * {@link PullToRefreshBase.OnRefreshListener2} 的适配器.
 */
public class RefreshListenerAdapter implements PullToRefreshBase.OnRefreshListener2 {

    public final PageListFragment fragment;

    public RefreshListenerAdapter(PageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (!PageListFragment.isRefreshing(fragment)) {
            PageListFragment.setRefreshing(fragment, true);
            fragment.onRefreshData();
        }
    }

    /**
     * Left empty because the list enables only PULL_FROM_START, and paging is driven by scrolling.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

}
