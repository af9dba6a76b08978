package cn.callalin.android.core.utils;

import android.app.Activity;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * MIUI's version and its dark status bar text, which other systems lack.
 */
public class MiuiUtils {

    /** MIUI's version name ("V6", "V7", ...), empty on other systems. */
    public static String getMiuiVersionName() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, "ro.miui.ui.version.name", "");
        } catch (Exception e) {
            return "";
        }
    }

    /** Dark or light status bar text through MIUI's window extra flag; false where there is none. */
    public static boolean setStatusBarDarkMode(boolean darkMode, Activity activity) {
        Window window = activity.getWindow();
        try {
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int flag = field.getInt(params);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(window, darkMode ? flag : 0, flag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
