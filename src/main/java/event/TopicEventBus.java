package event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import listener.TopicListListener;

/**
 * The topic-list listeners that the community's topic events go to.
 */
public class TopicEventBus {
    private static final TopicEventBus INSTANCE = new TopicEventBus();
    public final List<TopicListListener> listeners = new CopyOnWriteArrayList<>();

    public static TopicEventBus getInstance() {
        return INSTANCE;
    }

    public void register(TopicListListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(TopicListListener listener) {
        listeners.remove(listener);
    }
}
