/*
 * Bridges XRecyclerView's refresh and load-more events to a RecyclerPageListFragment, and ignores
 * both while a refresh is in progress.
 */
package fragment;

import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;

/**
 * {@link cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView.LoadingListener} 的适配器.
 */
public class RecyclerRefreshAdapter implements XRecyclerView.LoadingListener {

    public final RecyclerPageListFragment fragment;

    public RecyclerRefreshAdapter(RecyclerPageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // A load-more that arrives during a refresh is dropped, not queued.
        if (RecyclerPageListFragment.isRefreshing(fragment)) {
            return;
        }
        fragment.onLoadMore();
    }

    @Override
    public void onRefresh() {
        if (RecyclerPageListFragment.isRefreshing(fragment)) {
            return;
        }
        // The flag is set before onRefresh, so a second pull during the refresh is dropped.
        RecyclerPageListFragment.setRefreshing(fragment, true);
        fragment.onRefresh();
    }

}
