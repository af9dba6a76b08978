package loader;

import android.os.Bundle;
import android.view.View;

import fragment.BaseFragment;

/**
 * A fragment that builds its content from {@link #getLayoutResId()}, sets up its views and then
 * starts loading its data once, when its activity is created with the content view in place.
 */
public abstract class AsyncLoadFragment extends BaseFragment {

    /**
     * Hands the content view to {@link #initView(View, Bundle)}.
     */
    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        initView(view, savedInstanceState);
    }

    /**
     * Finds and sets up the page's views; nothing by default.
     */
    protected void initView(View rootView, Bundle savedInstanceState) {
        onViewInflated(rootView, savedInstanceState);
    }

    /**
     * The same step under the name the older detail pages use; nothing by default.
     */
    protected void onViewInflated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (viewCreated) {
            onStartLoading();
        }
    }

    /**
     * Loads the page's data again, as a page's retry does.
     */
    public void reload() {
        onStartLoading();
    }

    /**
     * Starts loading the page's data; nothing by default.
     */
    protected void onStartLoading() {
    }
}
