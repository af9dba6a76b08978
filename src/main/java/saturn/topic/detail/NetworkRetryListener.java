/*
 * Click handler for the no-network error view that retries the lazy load on every tap.
 */
package saturn.topic.detail;

import android.view.View;

import cn.callalin.android.saturn.R;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.ToastUtils;

/**
 * error view retry
 */
public class NetworkRetryListener implements View.OnClickListener {

    private final BasePageFragment fragment;

    public NetworkRetryListener(BasePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With no network a loading-error toast is shown, but the reload below is still attempted.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(R.string.ui_framework__loading_error);
        }
        BasePageFragment.retryNetworkLoad(fragment);
    }
}
