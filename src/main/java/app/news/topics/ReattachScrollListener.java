/*
 * Runs after the 200 ms delay set by TopicTagClickListener. If the fragment is alive and still has
 * a view, it turns auto scroll back on and reattaches the fragment as the list's scroll listener,
 * which onTagClick had removed.
 */
package app.news.topics;

public class ReattachScrollListener implements Runnable {
    public final TopicTagClickListener tpl;

    public ReattachScrollListener(TopicTagClickListener tpl) {
        this.tpl = tpl;
    }

    @Override
    public void run() {
        if (tpl.topicFragment.isDestroyed() || tpl.topicFragment.getView() == null)
            return;
        tpl.topicFragment.autoScrollEnabled = true;
        TopicFragment.getListView(tpl.topicFragment).setOnScrollListener(tpl.topicFragment);
    }
}
