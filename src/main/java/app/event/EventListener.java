package app.event;

/**
 * Hears every statistics event that is sent.
 */
public interface EventListener {
    void onEvent(String eventCategory, String eventAction);
}
