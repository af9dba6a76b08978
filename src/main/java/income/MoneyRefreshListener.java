package income;

import refresh.PullRefreshLayout;
import refreshcallback.PullRefreshListener;

public class MoneyRefreshListener implements PullRefreshListener {

    public final MoneyRecordFragment fragment;

    public MoneyRefreshListener(MoneyRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullRefresh(PullRefreshLayout refreshLayout) {

        // A pull restarts from page 1, replacing the list.
        MoneyRecordFragment.triggerFirstLoad(fragment);
    }
}
