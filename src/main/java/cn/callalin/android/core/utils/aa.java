package cn.callalin.android.core.utils;

/**
 * The status bar height: see {@link DisplayUtils#getStatusBarHeight()}.
 */
public class aa extends DisplayUtils {
    public static int pN() {
        return getStatusBarHeight();
    }
}
