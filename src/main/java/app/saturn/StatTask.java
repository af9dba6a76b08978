package app.saturn;

import java.util.List;
import java.util.Map;

import statistics.StatisticsLogger;

/**
 * Counts one unique-visitor event: drops the event's expired records and, unless the records of
 * the last queryEventWithDays days already reach hit, records the event, logs it with its
 * parameters and runs its follow-up stat.
 */
public class StatTask implements Runnable {
    public final String eventName;
    public final int queryEventWithDays;
    public final int hit;
    public final long expireDays;
    public final Map<String, Object> params;
    public final Runnable statEvent;

    public StatTask(String eventName, int queryEventWithDays, int hit, long expireDays, Map<String, Object> params, Runnable statEvent) {
        this.eventName = eventName;
        this.queryEventWithDays = queryEventWithDays;
        this.hit = hit;
        this.expireDays = expireDays;
        this.params = params;
        this.statEvent = statEvent;
    }

    @Override
    public void run() {
        UvEventRecorder.clearExpiredEvents(eventName);
        List<UvEventRecorder.EventRecord> recent = UvEventRecorder.getRecentEvents(queryEventWithDays, eventName, eventName);
        if (recent != null && recent.size() >= hit) {
            return;
        }
        UvEventRecorder.recordEvent(eventName, eventName, expireDays);
        StatisticsLogger.logEvent(eventName, params);
        if (statEvent != null) {
            statEvent.run();
        }
    }
}
