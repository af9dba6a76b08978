/*
 * Runnable that sets the fragment's restoring-position flag to true; ScrollPositionListener clears
 * the flag again on scroll.
 */
package saturn.topic.detail;

public class EnableLoadMoreRunnable implements Runnable {
    private final TopicDetailFragment fragment;

    public EnableLoadMoreRunnable(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        TopicDetailFragment.setRestoringPosition(fragment, true);
    }
}
