package util;

import android.content.Context;

import java.util.concurrent.Callable;

import statistics.StatisticsLogger;

/**
 * Events and page times for the maker's statistics service, which is not rebuilt: a stand-in that
 * writes them to the log, like {@link StatisticsLogger}. Made for a tag, it gives an event its
 * argument: the tag id.
 */
public class Analytics extends StatisticsLogger implements Callable<String> {
    private long tagId;

    public Analytics(Context page, long tagId) {
        this.tagId = tagId;
    }

    @Override
    public String call() {
        return String.valueOf(tagId);
    }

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
