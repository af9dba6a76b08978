/*
 * Handles a retry click on the empty-data view by rerunning lazyLoad, which shows the loading view
 * and refreshes the fetcher.
 */
package fragment;

import android.view.View;

/**
 * 点击后重新加载.
 */
public class RetryClickListener implements View.OnClickListener {

    public final PageListFragment fragment;

    public RetryClickListener(PageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.lazyLoad();
    }

}
