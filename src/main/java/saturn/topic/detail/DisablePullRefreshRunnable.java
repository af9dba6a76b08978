/*
 * Runnable that turns off pull-to-refresh on the fragment's recycler view; the view must already
 * be inflated when it runs.
 */
package saturn.topic.detail;

public class DisablePullRefreshRunnable implements Runnable {

    private final TopicDetailFragment fragment;

    public DisablePullRefreshRunnable(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.recyclerView.setPullRefreshEnabled(false);
    }
}
