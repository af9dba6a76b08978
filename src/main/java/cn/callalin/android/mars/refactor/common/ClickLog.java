/*
 * Carries one click-tracking record, an event name plus an optional property map, built through
 * the nested Builder and read back by getters.
 */
package cn.callalin.android.mars.refactor.common;

import java.util.HashMap;
import java.util.Map;

/**
 * log埋点
 */

public class ClickLog {
    private String event;
    private Map<String, Object> properties;

    public ClickLog(String event, Map<String, Object> properties) {
        this.event = event;
        this.properties = properties;
    }

    public String getEvent() {
        return event;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public static class Builder {
        private String event;
        private Map<String, Object> properties;

        public Builder(String event) {
            this.event = event;
        }

        /**
         * The map is created on the first call, so a builder with no properties yields a ClickLog
         * whose getProperties returns null; a repeated key keeps the last value.
         */
        public Builder addProperty(String key, Object value) {
            if (properties == null) {
                properties = new HashMap<>();
            }
            properties.put(key, value);
            return this;
        }

        /**
         * The builder's own map is passed, not copied, so properties added after build also appear
         * in a ClickLog already built.
         */
        public ClickLog build() {
            return new ClickLog(event, properties);
        }
    }
}
