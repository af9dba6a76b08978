/*
 * Runnable that hides the fragment's loading view, so the hide can be posted to run later.
 */
package saturn.topic.detail;

public class HideLoadingRunnable implements Runnable {
    private final TopicDetailFragment fragment;

    public HideLoadingRunnable(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadingView.hide();
    }
}
