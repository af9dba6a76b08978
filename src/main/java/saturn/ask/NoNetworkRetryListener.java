package saturn.ask;

import android.view.View;

/**
 * Tapped on a topic list's retry view: loads the list again.
 */
public class NoNetworkRetryListener implements View.OnClickListener {
    public final BaseTopicListFragment fragment;

    public NoNetworkRetryListener(BaseTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        BaseTopicListFragment.retryLazyLoad(fragment);
    }
}
