/*
 * Turns a pull-to-refresh gesture into a reload of the given fragment from page 1, through its
 * static trigger method.
 */
package income;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MoneyRefreshListener implements OnRefreshListener {

    public final MoneyRecordFragment fragment;

    public MoneyRefreshListener(MoneyRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        MoneyRecordFragment.triggerFirstLoad(fragment);
    }
}
