/*
 * Handles retry clicks on a PageListFragment's error view: it shows a toast when the network is
 * down, then reloads through lazyLoad.
 */
package fragment;

import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.view.View;

import cn.callalin.android.framework.core.R;

/**
 * 点击后重新加载, 无网络时先提示加载失败.
 */
public class ErrorRetryClickListener implements View.OnClickListener {

    public final PageListFragment fragment;

    public ErrorRetryClickListener(PageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable()) {
            // The toast is only a hint, and lazyLoad still runs when there is no network.
            ToastUtils.show(R.string.ui_framework__loading_error);
        }
        fragment.lazyLoad();
    }

}
