/*
 * Static entry points that send analytics events to StatisticUtils, all of them passing through
 * logInternal with a group name, event name, optional properties and a duration. Variants without
 * a duration pass 0, and logWithDefaultGroup fills in DEFAULT_GROUP_NAME. After reporting,
 * logInternal may also show a toast of group:event, but only while CallalinConfig is in debug
 * mode.
 */
package cn.callalin.android.mars.refactor.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StatisticUtils;
import cn.callalin.android.core.utils.ToastUtils;

import java.util.Map;

/**
 * 用来记录和调试log
 */

public class LogHelper {
    // 默认的统计分组
    public static final String DEFAULT_GROUP_NAME = "jiaxiaozhijia";

    public static void logWithDefaultGroup(String eventName) {
        logInternal(DEFAULT_GROUP_NAME, eventName, null, 0);
    }

    public static void logEvent(String groupName, String eventName) {
        logInternal(groupName, eventName, null, 0);
    }

    public static void logEventWithDuration(String groupName, String eventName, long duration) {
        logInternal(groupName, eventName, null, duration);
    }

    public static void logEventWithProperties(String groupName, String eventName, Map<String, Object> properties) {
        logInternal(groupName, eventName, properties, 0);
    }

    /**
     * The value argument is forwarded in logInternal's duration slot.
     */
    public static void logEventWithParams(String groupName, String eventName, Map<String, Object> properties, long value) {
        logInternal(groupName, eventName, properties, value);
    }

    public static void logInternal(String groupName, String eventName, Map<String, Object> logProperties, long duration) {
        // The event is reported before any debug check, so it is sent in every mode; the checks
        // below only decide the toast.
        StatisticUtils.onEvent(groupName, eventName, logProperties, duration);
        if (!CallalinConfig.isDebug()) {
            return;
        }
        // The toast appears only when CallalinConfig reports debug and the application info lacks
        // FLAG_DEBUGGABLE.
        if (!isDebuggable(CallalinConfig.getContext())) {
            ToastUtils.showToast(groupName + ":" + eventName);
        }
    }

    private static boolean isDebuggable(Context context) {
        try {
            // Any exception, such as the NullPointerException from a null context, yields false,
            // and under debug config that leads to the toast being shown.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ignore) {
            return false;
        }
    }
}
