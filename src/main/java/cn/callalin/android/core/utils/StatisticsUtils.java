package cn.callalin.android.core.utils;

import java.util.Map;

/**
 * Stand-in for the maker's event statistics service, which is not rebuilt: events are written to
 * the log, not sent.
 */
public class StatisticsUtils {
    private static final String TAG = "Statistics";

    public static void onEvent(String group, String event) {
        Logger.d(TAG, group + ": " + event);
    }

    public static void onEvent(String group, String event, Map<String, ?> properties, long duration) {
        Logger.d(TAG, group + ": " + event + " " + properties + " " + duration + "ms");
    }
}
