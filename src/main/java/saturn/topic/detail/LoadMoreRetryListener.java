/*
 * Snackbar action that retries the failed next page by calling loadMore on the fragment's page
 * loader directly.
 */
package saturn.topic.detail;

import android.view.View;

/**
 * Snackbar retry
 */
public class LoadMoreRetryListener implements View.OnClickListener {

    private final BasePageFragment fragment;

    public LoadMoreRetryListener(BasePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BasePageFragment.pageLoaderOf(fragment).loadMore();
    }
}
