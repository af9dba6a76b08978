/*
 * Handles a click by asking the fetcher returned by RecyclerPageListFragment.peekFetcher to load
 * the next page again.
 */
package fragment;

import android.view.View;

/**
 * {@link View.OnClickListener} 的实现.
 *
 * <p>点击后重新加载更多.</p>
 */
public class RecyclerRefreshClickListener implements View.OnClickListener {

    public final RecyclerPageListFragment fragment;

    public RecyclerRefreshClickListener(RecyclerPageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        RecyclerPageListFragment.peekFetcher(fragment).loadMore();
    }

}
