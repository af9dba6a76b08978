package config;

/**
 * Settings of one audio recording; a screen overrides what it reads from its launch.
 */
public class RecordConfig {
    public static final int DEFAULT_MAX_RECORD_SECONDS = 60;

    public int getMaxRecordSeconds() {
        return DEFAULT_MAX_RECORD_SECONDS;
    }
}
