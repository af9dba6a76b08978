// Stand-in for the Bugly crash-report SDK, a crash-report service that is not rebuilt: nothing is
// collected or sent.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }

    public static void putUserData(Context context, String key, String value) {
    }
}
