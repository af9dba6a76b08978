/*
 * Identifies an event by its id and name; two keys are equal when both strings are equal.
 */
package app.remain;

public class EventKey {
    public final String eventId;
    public final String eventName;

    public EventKey(String eventId, String eventName) {
        this.eventId = eventId;
        this.eventName = eventName;
    }

    @Override
    public boolean equals(Object val) {
        if (val instanceof EventKey) {
            EventKey other = (EventKey) val;
            // Both fields of this key must be non-null, or equals throws NullPointerException.
            return this.eventId.equals(other.eventId) && this.eventName.equals(other.eventName);
        }
        return false;
    }
}
