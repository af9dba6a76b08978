/*
 * Acts as the snackbar retry action after a failed load-more: it asks the fragment's fetcher for
 * the next page again and shows the bottom loading footer.
 */
package fragment;

import android.view.View;

/**
 * 加载更多失败后点击重试.
 */
public class LoadMoreRetryListener implements View.OnClickListener {

    public final PageListFragment fragment;

    public LoadMoreRetryListener(PageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PageListFragment.peekFetcher(fragment).loadMore();
        fragment.showBottomView();
    }

}
