/*
 * Relays a StateLayout refresh request to the fragment's onRefreshData; BaseFragment installs one
 * on its StateLayout.
 */
package app.base;

import cn.callalin.android.core.widget.StateLayout;

public class FragmentRefreshListener implements StateLayout.OnRefreshListener {
    public final BaseFragment fragment;

    public FragmentRefreshListener(BaseFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onRefresh() {
        fragment.onRefreshData();
    }
}
