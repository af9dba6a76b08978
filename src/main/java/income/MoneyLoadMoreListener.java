package income;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import refresh.PullRefreshLayout;

public class MoneyLoadMoreListener implements OnLoadmoreListener {

    public final MoneyRecordFragment fragment;

    public MoneyLoadMoreListener(MoneyRecordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Requests the page currently held in the fragment's page counter.
     */
    public void d(PullRefreshLayout refreshlayout) {

        MoneyRecordFragment.triggerLoadMore(fragment);
    }
}
