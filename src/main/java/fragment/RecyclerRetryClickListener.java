/*
 * Handles a click by restarting a RecyclerPageListFragment's load through lazyLoad, without the
 * network check that RecyclerErrorRetryListener makes.
 */
package fragment;

import android.view.View;

/**
 * 点击后重新加载.
 */
public class RecyclerRetryClickListener implements View.OnClickListener {

    public final RecyclerPageListFragment fragment;

    public RecyclerRetryClickListener(RecyclerPageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.lazyLoad();
    }

}
