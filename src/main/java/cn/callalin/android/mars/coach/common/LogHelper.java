/*
 * Routes every logging call to Analytics.onEvent through trackEvent, filling in the default tag, a
 * null parameter map and a zero duration wherever the caller gives none. When the config reports
 * debug mode but the application itself is not flagged debuggable, trackEvent also toasts the tag
 * and content.
 */
package cn.callalin.android.mars.coach.common;

import util.Analytics;
import cn.callalin.android.core.utils.ToastUtils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import cn.callalin.android.core.config.CallalinConfig;

import java.util.Map;

public class LogHelper {
    /**
     * Default tag used by logEvent(String), logPage and logMessage.
     */
    public static final String APP_TAG = "jiaxiaozhijia";

    public static void logEvent(String tag, String content) {
        trackEvent(tag, content, null, 0L);
    }

    public static void logEvent(String content) {
        logEvent(APP_TAG, content);
    }

    public static void logEventWithParams(String tag, String content, Map<String, Object> map) {
        trackEvent(tag, content, map, 0L);
    }

    public static void logEventWithDuration(String tag, String content, long duration) {
        trackEvent(tag, content, null, duration);
    }

    public static void logPage(String page) {
        logMessage(page);
    }

    public static void logMessage(String msg) {
        trackEvent(APP_TAG, msg, null, 0L);
    }

    /**
     * Reads FLAG_DEBUGGABLE from the app's ApplicationInfo; any exception, including the
     * NullPointerException from a null context, yields false.
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
        }
        return debuggable;
    }

    public static void trackEvent(String tag, String content, Map<String, Object> map, long duration) {
        Analytics.onEvent(tag, content, map, duration);
        // In debug config on a non-debuggable build, show the event on screen
        if (CallalinConfig.isDebug() && !isDebuggable(CallalinConfig.getContext())) {
            ToastUtils.showToast(tag + ":" + content);
        }
    }
}
