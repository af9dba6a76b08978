/*
 * Relays a StateLayout refresh request to the wrapped activity's onRefreshData, so the activity
 * reloads its data when the layout asks.
 */
package app.base;

import cn.callalin.android.core.widget.StateLayout;
import cn.callalin.drunkremind.android.lib.base.BaseActivity;

public class ActivityRefreshListener implements StateLayout.OnRefreshListener {
    public final BaseActivity activity;

    public ActivityRefreshListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.onRefreshData();
    }
}
