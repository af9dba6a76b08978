package cn.callalin.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.callalin.android.common.config.CommonConfig;

/** Preferences by file name and key, screen units and the network state. */
public final class CommonUtils {

    private CommonUtils() {
    }

    private static SharedPreferences preferences(String name) {
        return CommonConfig.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** -1 when the key was never written. */
    public static int getInt(String name, String key) {
        return preferences(name).getInt(key, -1);
    }

    public static void putInt(String name, String key, int value) {
        preferences(name).edit().putInt(key, value).commit();
    }

    public static boolean getBoolean(String name, String key) {
        return preferences(name).getBoolean(key, false);
    }

    public static void putBoolean(String name, String key, boolean value) {
        preferences(name).edit().putBoolean(key, value).commit();
    }

    /** True the first time it is asked for this key, false afterwards. */
    public static boolean isFirstTime(String name, String key) {
        SharedPreferences sp = preferences(name);
        boolean first = !sp.contains(key);
        if (first) {
            sp.edit().putBoolean(key, true).commit();
        }
        return first;
    }

    public static int dipToPx(int dip) {
        return (int) (dip * CommonConfig.getContext().getResources().getDisplayMetrics().density + 0.5F);
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) CommonConfig.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
