package util;

import android.content.Context;

import java.util.concurrent.Callable;

import app.analytics.EventCenter;

import statistics.StatisticsLogger;

/**
 * Events and page times for the maker's statistics service, which is not rebuilt: a stand-in that
 * writes them to the log, like {@link StatisticsLogger}. Made for a tag, it gives an event its
 * argument: the tag id.
 */
public class Analytics extends StatisticsLogger implements Callable<String>, EventCenter.Notifier {
    private long tagId;
    /** the item a page closed on, which dispatch hands to each subscriber */
    private Object item;

    public Analytics(Context page, long tagId) {
        this.tagId = tagId;
    }

    public Analytics(Object item) {
        this.item = item;
    }

    @Override
    public void notify(Object listener) {
        if (listener instanceof EventCenter.Subscriber) {
            ((EventCenter.Subscriber) listener).onEvent(item);
        }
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
