/*
 * Pull-to-refresh listener for topic detail: a refresh first resets the data service and then runs
 * the fragment's guarded refresh, while load-more is forwarded unchanged.
 */
package saturn.topic.detail;

import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;

public class TopicRefreshListener implements XRecyclerView.LoadingListener {

    private final TopicDetailFragment fragment;

    public TopicRefreshListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.onLoadMore();
    }

    @Override
    public void onRefresh() {
        TopicDetailFragment.getDataService(fragment).reset();
        fragment.onRefresh();
    }
}
