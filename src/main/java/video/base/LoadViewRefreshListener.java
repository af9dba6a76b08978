/*
 * Forwards the StateLayout refresh callback to the fragment's onRefresh, which does nothing unless
 * a subclass overrides it.
 */
package video.base;

import cn.callalin.android.core.widget.StateLayout;

public class LoadViewRefreshListener implements StateLayout.OnRefreshListener {
    public final BaseLazyFragment fragment;

    public LoadViewRefreshListener(BaseLazyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.onRefresh();
    }
}
