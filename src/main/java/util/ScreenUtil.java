package util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.DisplayUtils;

/**
 * Screen sizes and bars ({@link DisplayUtils}), the soft keyboard, and facts about the app and
 * the device.
 */
public class ScreenUtil extends DisplayUtils {

    public static int getScreenHeight(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /** The height the navigation bar takes from the screen, 0 without one. */
    public static int getNavigationBarHeight(WindowManager windowManager) {
        DisplayMetrics real = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(real);
        return Math.max(0, real.heightPixels - getScreenHeight(windowManager));
    }

    /** Dark status bar text on a light status bar, or back. */
    public static void setLightStatusBar(boolean light, Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /** Shows or hides the soft keyboard for the activity's focused view. */
    public static void toggle(boolean show, Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (manager == null || focus == null) {
            return;
        }
        if (show) {
            manager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        } else {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static String getAppName() {
        return AppUtils.getAppName();
    }

    public static int getVersionCode() {
        return AppUtils.getVersionCode();
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            CallalinConfig.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** The device's Android id. */
    public static String getSystemId() {
        return Settings.Secure.getString(CallalinConfig.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /** The app's manifest meta-data value under key, as text: null when missing, or "" when nonNull. */
    public static String readConfig(String key, boolean nonNull) {
        Object value = ReflectUtils.getMetaData().get(key);
        return value != null ? String.valueOf(value) : nonNull ? "" : null;
    }
}
