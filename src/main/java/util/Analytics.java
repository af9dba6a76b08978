package util;

import android.content.Context;

import java.util.Locale;
import java.util.concurrent.Callable;

import cn.callalin.android.core.activity.UrlRouter;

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

    /** Whether the video pages offer a user's own center: they do, as the user's detail page. */
    public static boolean isUserCenterEnabled() {
        return true;
    }

    /** Whether the video pages offer publishing a video of one's own. */
    public static boolean isPublishEnabled() {
        return true;
    }

    public static void openUserCenter(String userId) {
        UrlRouter.navigate("http://user.nav.app.example/user/detail?userId=" + userId);
    }

    /** A video's plays as shown under it: 9999 gives "9999次播放", 12345 gives "1.2万次播放". */
    public static String formatPlayCount(long playCount) {
        if (playCount < 10000) {
            return playCount + "次播放";
        }
        return String.format(Locale.CHINA, "%.1f万次播放", playCount / 10000.0);
    }
}
