/*
 * Records coach-verification analytics events. Each public log method looks up its event name from
 * a string resource and sends it through LogHelper.onEvent under one fixed category, with no
 * parameters and a zero duration. All the private overloads lead into logEventFull, so that method
 * is the only place that reaches LogHelper.
 */
package cn.callalin.android.mars.coach.business.mine.verify;

import cn.callalin.android.core.utils.ResourceUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.common.LogHelper;

import java.util.Map;

/**
 * 用户认证相关日志
 */
public class VerifyLogHelper {
    /**
     * Category sent with every event from the public log methods here.
     */
    private static final String LOG_CATEGORY = "jiaxiaozhijia";

    public static void logSubmitShow() {
        logEvent(LOG_CATEGORY, getString(R.string.verify_log_submit_show));
    }

    public static void logSubmitClick() {
        logEvent(LOG_CATEGORY, getString(R.string.verify_log_submit_click));
    }

    public static void logCompleteShow() {
        logEvent(LOG_CATEGORY, getString(R.string.verify_log_complete_show));
    }

    public static void logCompleteClick() {
        logEvent(LOG_CATEGORY, getString(R.string.verify_log_complete_click));
    }

    public static void logRetryShow() {
        logEvent(LOG_CATEGORY, getString(R.string.verify_log_retry_show));
    }

    public static void logRetryClick() {
        logEvent(LOG_CATEGORY, getString(R.string.verify_log_retry_click));
    }

    /**
     * A plain event, sent with null params and a duration of 0.
     */
    private static void logEvent(String category, String name) {
        logEventFull(category, name, null, 0);
    }

    private static void logEventWithDuration(String category, String name, long duration) {
        logEventFull(category, name, null, duration);
    }

    private static void logEventWithParams(String category, String name, Map<String, Object> params) {
        logEventFull(category, name, params, 0);
    }

    /**
     * The only call into LogHelper; every other log method here passes through this one.
     */
    private static void logEventFull(String category, String name, Map<String, Object> params, long duration) {
        LogHelper.onEvent(category, name, params, duration);
    }

    /**
     * Resolves a string resource through ResourceUtils; the public log methods use it to turn
     * resource ids into event names.
     */
    public static String getString(int id) {
        return ResourceUtils.getString(id);
    }

    public static String getString(int id, Object... args) {
        return ResourceUtils.getString(id, args);
    }

    public enum ApplyPage {
        MAIN,
        LIST
    }
}
