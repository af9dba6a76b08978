package support;

import java.util.List;

import statistics.StatisticsLogger;

/**
 * Sends statistics events, one for each name, in order.
 */
public class EventListTask implements Runnable {
    public final List<String> events;

    public EventListTask(List<String> events) {
        this.events = events;
    }

    @Override
    public void run() {
        for (String event : events) {
            StatisticsLogger.logEvent(event);
        }
    }
}
