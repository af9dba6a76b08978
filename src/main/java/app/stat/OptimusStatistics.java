/*
 * Forwards page and event statistics to Analytics, EventTimer and StatisticsUtils. onEventStart
 * and onEventEnd must be paired with the same name and key, because the end call reads its
 * duration from the timer the start call began.
 */
package app.stat;

import util.Analytics;

import android.content.Context;

import cn.callalin.android.core.utils.StatisticsUtils;

import timing.EventTimer;

import java.util.Map;

public class OptimusStatistics {
    public static final String TAG = "Optimus-Statistics";

    public static void onPageStart(Context c, String pageName) {
        Analytics.onPageStart(c, pageName);
    }

    public static void onPageEnd(Context c, String pageName) {
        Analytics.onPageEnd(c, pageName);
    }

    public static void onEvent(Context c, String eventName, String key) {
        // Sent with null values and a zero duration.
        Analytics.onEvent(eventName, key, null, 0);
    }

    public static void onEventStart(Context c, String eventName, String key) {
        EventTimer.start(eventName, key, null);
    }

    public static void onEventEnd(Context c, String eventName, String key) {
        // The duration EventTimer measured since the matching onEventStart becomes the duration of
        // the reported event.
        StatisticsUtils.onEvent(eventName, key, null, EventTimer.end(eventName, key).getDuration());
    }

    public static void onEventDuration(Context c, String eventName, String key,
                                       long duration) {
        StatisticsUtils.onEvent(eventName, key, null, duration);
    }

    public static void onEvent(String eventId, String eventName, Map<String, Object> eventValues, long duration) {
        Analytics.onEvent(eventId, eventName, eventValues, duration);
    }

}
