package cn.callalin.android.common.utils;

import android.os.Build;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
