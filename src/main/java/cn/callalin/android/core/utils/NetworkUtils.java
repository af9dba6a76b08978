package cn.callalin.android.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * The device's connection state.
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) CallalinConfig.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    public static boolean isConnected() {
        return isNetworkConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
