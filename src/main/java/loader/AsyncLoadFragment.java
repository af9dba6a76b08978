package loader;

import android.os.Bundle;

import fragment.BaseFragment;

/**
 * A fragment that builds its content from {@link #getLayoutResId()} and then starts loading its
 * data once, when its activity is created with the content view in place.
 */
public abstract class AsyncLoadFragment extends BaseFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (viewCreated) {
            onStartLoading();
        }
    }

    /**
     * Starts loading the page's data; nothing by default.
     */
    protected void onStartLoading() {
    }
}
