/*
 * Sends this feature's verification analytics through LogHelper.trackEvent. The shorter logEvent
 * overloads fill in a null detail map and a time of 0 for whatever the caller leaves out. Each
 * logVerify* method sends a fixed event name, read from a string resource, under the LOG_MODULE
 * path. The getString helpers only forward to StringUtils, so event names resolve the same way as
 * other app strings.
 */
package cn.callalin.android.mars.coach.business.my.verify;

import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.android.mars.coach.common.LogHelper;

import java.util.Map;

public class VerifyLogHelper {
    /**
     * Passed as the uiPathWithState of every logVerify* event, so all of them share one path.
     */
    public static final String LOG_MODULE = "jiaxiaozhijia";

    public static void logEvent(String uiPathWithState, String eventType) {
        logEvent(uiPathWithState, eventType, null, 0);
    }

    public static void logEvent(String uiPathWithState, String eventType, Map<String, Object> detailInfo) {
        logEvent(uiPathWithState, eventType, detailInfo, 0);
    }

    public static void logEvent(String uiPathWithState, String eventType, long time) {
        logEvent(uiPathWithState, eventType, null, time);
    }

    public static void logVerifyStart() {
        logEvent(LOG_MODULE, getString(2131755909));
    }

    public static void logVerifyPending() {
        logEvent(LOG_MODULE, getString(2131755910));
    }

    public static void logVerifyProcessing() {
        logEvent(LOG_MODULE, getString(2131755911));
    }

    /**
     * 审核失败
     */
    public static void logVerifyFailed() {
        logEvent(LOG_MODULE, getString(2131755912));
    }

    public static void logVerifySuccess() {
        logEvent(LOG_MODULE, getString(2131755913));
    }

    /**
     * 没有认证信息
     */
    public static void logVerifyNotSubmitted() {
        logEvent(LOG_MODULE, getString(2131755914));
    }

    /**
     * Every overload ends here; detailInfo arrives as null and time as 0 when the caller supplied
     * neither.
     */
    public static void logEvent(String uiPathWithState, String eventType, Map<String, Object> detailInfo, long time) {
        LogHelper.trackEvent(uiPathWithState, eventType, detailInfo, time);
    }

    public static String getString(int resId) {
        return StringUtils.getString(resId);
    }

    /**
     * The varargs are passed on as format arguments for the resource string.
     */
    public static String getString(int resId, Object... args) {
        return StringUtils.getString(resId, args);
    }

    /**
     * 申请页面
     */
    public static enum ApplyPage {
        MAIN,
        LIST,
    }
}
