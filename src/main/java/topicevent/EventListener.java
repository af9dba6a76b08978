package topicevent;

/**
 * A listener of the community pages' events, registered with app.analytics.EventCenter.
 */
public interface EventListener {
}
