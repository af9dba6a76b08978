/*
 * Forwards the refresh layout's load-more callback to one fixed fragment. The fragment's static
 * trigger method then starts fetching the next page.
 */
package income;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MoneyLoadMoreListener implements OnLoadmoreListener {

    public final MoneyRecordFragment fragment;

    public MoneyLoadMoreListener(MoneyRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

        MoneyRecordFragment.triggerLoadMore(fragment);
    }
}
