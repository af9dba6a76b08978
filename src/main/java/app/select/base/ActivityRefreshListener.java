/*
 * Bridges a StateLayout refresh request to the activity: each onRefresh call runs the activity's
 * reload, which decides what reloading means.
 */
package app.select.base;

import cn.callalin.android.core.widget.StateLayout;
import cn.callalin.android.select.car.library.base.AscBaseActivity;

/**
 * 说明：页面刷新状态监听
 */
public class ActivityRefreshListener implements StateLayout.OnRefreshListener {

    public final AscBaseActivity activity;

    public ActivityRefreshListener(AscBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.reload();
    }
}
