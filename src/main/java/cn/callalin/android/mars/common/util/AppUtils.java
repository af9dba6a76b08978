/*
 * Tells whether the app is in the background by querying the system ActivityManager through the
 * app context from CallalinConfig. From Lollipop on, isAppInBackground checks for any running
 * process with foreground importance, because getRunningTasks no longer reports other apps' tasks
 * there. On older versions it compares the top task's package with this app's package. Both checks
 * return false when the context or the service is missing or a call throws, so in those cases
 * isAppInBackground reports background.
 */
package cn.callalin.android.mars.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import cn.callalin.android.core.config.CallalinConfig;

import java.util.List;

public class AppUtils {

    public static boolean isAppInForeground() {
        boolean topApp = false;
        try {
            Context context = CallalinConfig.getContext();
            if (context == null) {
                return topApp;
            }
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return topApp;
            }
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            // getRunningAppProcesses can return null; the loop then throws, and the catch leaves
            // topApp false.
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    topApp = true;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return topApp;
    }

    public static boolean isTopActivityOwnPackage() {
        try {
            Context context = CallalinConfig.getContext();
            if (context == null) {
                return false;
            }
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return false;
            }
            // An empty task list makes get(0) throw, which also ends in false.
            return am.getRunningTasks(1).get(0).topActivity.getPackageName().equals(context.getPackageName());
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isAppInBackground() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? !isAppInForeground()
                : !isTopActivityOwnPackage();
    }
}
