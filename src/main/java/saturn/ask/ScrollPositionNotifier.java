package saturn.ask;

import app.analytics.EventCenter;
import listener.TopicListListener;

/**
 * Tells each topic-list listener how far a visible topic list has scrolled.
 */
public class ScrollPositionNotifier implements EventCenter.Notifier {
    public final BaseTopicListFragment fragment;
    public final int firstVisibleItem;

    public ScrollPositionNotifier(BaseTopicListFragment fragment, int firstVisibleItem) {
        this.fragment = fragment;
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void notify(Object listener) {
        if (listener instanceof TopicListListener) {
            ((TopicListListener) listener).onScrollPosition(fragment.tagId, firstVisibleItem);
        }
    }
}
