package cn.callalin.android.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * This app's name, version and resources.
 */
public class AppUtils {

    private static PackageInfo packageInfo() {
        Context context = CallalinConfig.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getAppName() {
        Context context = CallalinConfig.getContext();
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static Resources getResources() {
        return CallalinConfig.getContext().getResources();
    }
}
