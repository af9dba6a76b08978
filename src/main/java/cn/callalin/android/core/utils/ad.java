package cn.callalin.android.core.utils;

/**
 * dp to pixels: see {@link DisplayUtils#dip2px(float)}.
 */
public class ad extends DisplayUtils {
    public static int f(float dp) {
        return dip2px(dp);
    }
}
