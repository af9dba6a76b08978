/*
 * Click handler for the empty-result view; it retries by rerunning the fragment's lazy load
 * through BasePageFragment.retryEmptyLoad.
 */
package saturn.topic.detail;

import android.view.View;

public class EmptyRetryListener implements View.OnClickListener {

    private final BasePageFragment fragment;

    public EmptyRetryListener(BasePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BasePageFragment.retryEmptyLoad(fragment);
    }
}
