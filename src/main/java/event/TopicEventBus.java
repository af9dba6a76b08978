package event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import listener.TopicListListener;

/**
 * Tells the registered topic-list listeners when a topic was loaded or its comment count changed.
 */
public class TopicEventBus {
    private static final TopicEventBus INSTANCE = new TopicEventBus();
    private final List<TopicListListener> listeners = new CopyOnWriteArrayList<>();

    public static TopicEventBus getInstance() {
        return INSTANCE;
    }

    public void register(TopicListListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void postTopicLoaded(TopicListJsonData data) {
        for (TopicListListener listener : listeners) {
            listener.onTopicListLoaded(data);
        }
    }

    public void postCommentCountChanged(long topicId, int delta) {
        for (TopicListListener listener : listeners) {
            listener.onCommentCountChanged(topicId, delta);
        }
    }
}
