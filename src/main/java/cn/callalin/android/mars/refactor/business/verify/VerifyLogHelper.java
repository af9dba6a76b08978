/*
 * Static helpers for logging verification page events. Each public log method looks up a string
 * resource for the event name and sends it under the one fixed tag. The call goes through
 * logSimple to LogHelper.logInternal with null params and a duration of 0.
 */
package cn.callalin.android.mars.refactor.business.verify;

import cn.callalin.android.core.utils.ResourceUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.common.LogHelper;

import java.util.Map;

public class VerifyLogHelper {
    /**
     * The same tag is used for every event logged by this class.
     */
    private static final String LOG_TAG = "jiaxiaozhijia";

    public static void logSubmitShow() {
        logSimple(LOG_TAG, getString(R.string.verify_log_submit_show));
    }

    public static void logSubmitClick() {
        logSimple(LOG_TAG, getString(R.string.verify_log_submit_click));
    }

    public static void logCompleteShow() {
        logSimple(LOG_TAG, getString(R.string.verify_log_complete_show));
    }

    public static void logCompleteClick() {
        logSimple(LOG_TAG, getString(R.string.verify_log_complete_click));
    }

    public static void logRetryShow() {
        logSimple(LOG_TAG, getString(R.string.verify_log_retry_show));
    }

    public static void logRetryClick() {
        logSimple(LOG_TAG, getString(R.string.verify_log_retry_click));
    }


    // 基础打点方法
    private static void logSimple(String tag, String event) {
        logInternal(tag, event, null, 0L);
    }

    /**
     * Sets only a duration and leaves params null. logWithParams does the reverse and passes 0 as
     * the duration.
     */
    private static void logWithDuration(String tag, String event, long duration) {
        logInternal(tag, event, null, duration);
    }

    private static void logWithParams(String tag, String event, Map<String, Object> params) {
        logInternal(tag, event, params, 0L);
    }

    private static void logInternal(String tag, String event, Map<String, Object> params, long duration) {
        LogHelper.logInternal(tag, event, params, duration);
    }

    public enum ApplyPage {
        MAIN,
        LIST
    }

    public static String getString(int resId) {
        return ResourceUtils.getString(resId);
    }

    /**
     * Formats the resource string with the given arguments through ResourceUtils.
     */
    public static String getString(int resId, Object... args) {
        return ResourceUtils.getString(resId, args);
    }
}
