package saturn.ask;

import listener.TopicListListener;

/**
 * Keeps a topic list's comment counts in step with comments made elsewhere.
 */
public class TopicListEventHandler extends TopicListListener {
    public final BaseTopicListFragment fragment;

    public TopicListEventHandler(BaseTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommentCountChanged(long topicId, int delta) {
        fragment.updateCommentCount(topicId, delta);
    }
}
