/*
 * Runs as the task posted to a LazyLoadFragment's content view. If the fragment is still added, it
 * inflates the stub once and starts loading once, through the fragment's static accessors.
 */
package fragment;

/**
 * {@link LazyLoadFragment} 懒加载的任务.
 */
public class LoadRunnable implements Runnable {

    public final LazyLoadFragment fragment;

    public LoadRunnable(LazyLoadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) {
            return;
        }

        // The stub is inflated at most once, and only while loading is allowed.
        if (!LazyLoadFragment.isInitialized(fragment) && LazyLoadFragment.isAllowLoad(fragment)) {
            LazyLoadFragment.setInitialized(fragment, true);
            fragment.inflateStub(LazyLoadFragment.getSavedState(fragment));
        }
        if (!LazyLoadFragment.isLoaded(fragment)) {
            // onBeforeLoad runs before the allowLoad check, so its work happens even when loading
            // stays off.
            fragment.onBeforeLoad();
            if (!LazyLoadFragment.isAllowLoad(fragment)) {
                return;
            }
            LazyLoadFragment.setLoaded(fragment, true);
            fragment.onStartLoading();
        }
    }

}
