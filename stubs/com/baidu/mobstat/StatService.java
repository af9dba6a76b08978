/*
 * Stand-in for Baidu's statistics SDK (Baidu Mobile Statistics), which is not served: the calls the
 * second program makes, kept in memory and sent nowhere.
 */
package com.baidu.mobstat;

import android.content.Context;

public final class StatService {

    private static String appKey;
    private static String channel;
    private static int resumed;

    private StatService() {
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setSessionTimeOut(int seconds) {
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval, boolean wifiOnly) {
    }

    public static void setAppChannel(Context context, String name, boolean save) {
        channel = name;
    }

    public static void onResume(Context context) {
        resumed++;
    }

    public static void onPause(Context context) {
        resumed--;
    }
}
