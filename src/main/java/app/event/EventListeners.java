package app.event;

/**
 * The one global {@link EventListener}; null while none is registered.
 */
public final class EventListeners {
    private static EventListener listener;

    public static EventListener getListener() {
        return listener;
    }
}
