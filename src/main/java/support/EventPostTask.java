package support;

import statistics.StatisticsLogger;

/**
 * Sends one statistics event, with its body when it has one.
 */
public class EventPostTask implements Runnable {
    public final Object eventBody;
    public final String event;

    public EventPostTask(Object eventBody, String event) {
        this.eventBody = eventBody;
        this.event = event;
    }

    @Override
    public void run() {
        if (eventBody == null) {
            StatisticsLogger.logEvent(event);
        } else {
            StatisticsLogger.logEvent(event, eventBody);
        }
    }
}
