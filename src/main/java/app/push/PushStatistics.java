/*
 * Sends fixed analytics events to the "core" group for success or failure of the push id upload
 * and of the Jupiter upload, each passing null and 0L as the remaining arguments.
 */
package app.push;

import util.Analytics;

public class PushStatistics {

    public static final String GROUP = "core";

    public static void reportPushIdFailure() {
        Analytics.onEvent(GROUP, "PUSH上传PUSHID失败", null, 0L);
    }

    public static void reportPushIdSuccess() {
        Analytics.onEvent(GROUP, "PUSH上传PUSHID成功", null, 0L);
    }

    public static void reportJupiterFailure() {
        Analytics.onEvent(GROUP, "PUSH上传JUPITER失败", null, 0L);
    }

    public static void reportJupiterSuccess() {
        Analytics.onEvent(GROUP, "PUSH上传JUPITER成功", null, 0L);
    }
}
