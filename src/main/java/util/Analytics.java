package util;

import android.content.Context;

import statistics.StatisticsLogger;

/**
 * Events and page times for the maker's statistics service, which is not rebuilt: a stand-in that
 * writes them to the log, like {@link StatisticsLogger}.
 */
public class Analytics extends StatisticsLogger {

    public static void logEvent(String group, String event) {
        onEvent(group, event);
    }

    public static void trackEvent(String group, String event) {
        onEvent(group, event);
    }

    public static void record(String group, String event) {
        onEvent(group, event);
    }

    public static void onPageStart(Context context, String page) {
        beginPage(page);
    }

    public static void onPageEnd(Context context, String page) {
        endPage(page);
    }
}
