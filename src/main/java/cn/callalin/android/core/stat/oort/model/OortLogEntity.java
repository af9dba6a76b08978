package cn.callalin.android.core.stat.oort.model;

import java.util.Map;

/**
 * One statistics event waiting in the log queue to be sent: its group, name, properties, the time
 * it happened (ms) and how long it lasted (ms).
 */
public class OortLogEntity {
    private final String logGroup;
    private final String logEvent;
    private final Map<String, Object> logProperties;
    private final long logTimeStamp;
    private final long logDuration;

    public OortLogEntity(String logGroup, String logEvent, Map<String, Object> logProperties, long logTimeStamp, long logDuration) {
        this.logGroup = logGroup;
        this.logEvent = logEvent;
        this.logProperties = logProperties;
        this.logTimeStamp = logTimeStamp;
        this.logDuration = logDuration;
    }

    public String getLogGroup() {
        return logGroup;
    }

    public String getLogEvent() {
        return logEvent;
    }

    public Map<String, Object> getLogProperties() {
        return logProperties;
    }

    public long getLogTimeStamp() {
        return logTimeStamp;
    }

    public long getLogDuration() {
        return logDuration;
    }
}
