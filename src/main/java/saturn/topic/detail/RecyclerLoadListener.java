/*
 * Forwards XRecyclerView's load-more and pull-to-refresh events to the fragment's onLoadMore and
 * onRefresh, which apply the in-flight guards.
 */
package saturn.topic.detail;

import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;

public class RecyclerLoadListener implements XRecyclerView.LoadingListener {

    private final BasePageFragment fragment;

    public RecyclerLoadListener(BasePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.onLoadMore();
    }

    @Override
    public void onRefresh() {
        fragment.onRefresh();
    }
}
