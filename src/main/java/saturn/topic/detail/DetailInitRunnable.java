/*
 * Runnable that sets up the navigation menu and then updates the reply view of the given topic
 * detail fragment, in that order.
 */
package saturn.topic.detail;

public class DetailInitRunnable implements Runnable {

    private final TopicDetailFragment fragment;

    public DetailInitRunnable(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        TopicDetailFragment.setupNavMenu(fragment);
        TopicDetailFragment.updateReplyView(fragment);
    }
}
