/*
 * Forwards the StateLayout refresh callback to the activity's onRetry, so a retry from the state
 * layout reaches the activity.
 */
package video.base;

import cn.callalin.android.core.widget.StateLayout;
import cn.callalin.android.framework.video.lib.base.BaseActivity;

public class RefreshListener implements StateLayout.OnRefreshListener {
    public final BaseActivity activity;

    public RefreshListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.onRetry();
    }
}
