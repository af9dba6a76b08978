package saturn.ask;

import android.view.View;

/**
 * Tapped on the footer after a failed page: loads that page again.
 */
public class LoadMoreRetryListener implements View.OnClickListener {
    public final BaseTopicListFragment fragment;

    public LoadMoreRetryListener(BaseTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        BaseTopicListFragment.triggerLoadingMore(fragment);
    }
}
