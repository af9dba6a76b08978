/*
 * Runnable that turns pull-to-refresh back on for the fragment's recycler view, the counterpart of
 * DisablePullRefreshRunnable.
 */
package saturn.topic.detail;

public class EnablePullRefreshRunnable implements Runnable {

    private final TopicDetailFragment fragment;

    public EnablePullRefreshRunnable(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.recyclerView.setPullRefreshEnabled(true);
    }
}
