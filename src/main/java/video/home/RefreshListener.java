/*
 * Handles the pull-to-refresh gesture. It logs a statistics event with the fragment as host, then
 * reloads the first page through initData, which asks the presenter to load data.
 */
package video.home;

import cn.callalin.android.framework.video.lib.utils.VideoStatisticUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class RefreshListener implements OnRefreshListener {
    public final VideoHomeFragment fragment;

    public RefreshListener(VideoHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        VideoStatisticUtils.onEvent(fragment, "下拉刷新");
        fragment.initData();
    }
}
