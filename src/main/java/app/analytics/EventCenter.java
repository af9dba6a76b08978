package app.analytics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The community pages' in-process event hub: listeners register once; dispatch runs a notifier
 * over every listener, post hands an event to every Subscriber among them.
 */
public class EventCenter {
    private static final EventCenter INSTANCE = new EventCenter();
    private final List<Object> listeners = new CopyOnWriteArrayList<>();

    /**
     * Told of each registered listener by dispatch.
     */
    public interface Notifier {
        void notify(Object listener);
    }

    public interface Subscriber {
        void onEvent(Object event);
    }

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public void register(Object listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Object listener) {
        listeners.remove(listener);
    }

    public void addListener(Object listener) {
        register(listener);
    }

    public void dispatch(Notifier notifier) {
        for (Object listener : listeners) {
            notifier.notify(listener);
        }
    }

    public void post(Object event) {
        for (Object listener : listeners) {
            if (listener instanceof Subscriber) {
                ((Subscriber) listener).onEvent(event);
            }
        }
    }
}
