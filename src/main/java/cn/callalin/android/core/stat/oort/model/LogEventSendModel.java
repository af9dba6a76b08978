package cn.callalin.android.core.stat.oort.model;

import java.util.Map;

/**
 * One statistics event as it is sent: written to JSON through its getters.
 */
public class LogEventSendModel {
    private final String group;
    private final String event;
    private final Map<String, Object> properties;
    private final long timestamp;
    private final long duration;

    public LogEventSendModel(String group, String event, Map<String, Object> properties, long timestamp, long duration) {
        this.group = group;
        this.event = event;
        this.properties = properties;
        this.timestamp = timestamp;
        this.duration = duration;
    }

    public String getGroup() {
        return group;
    }

    public String getEvent() {
        return event;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getDuration() {
        return duration;
    }
}
