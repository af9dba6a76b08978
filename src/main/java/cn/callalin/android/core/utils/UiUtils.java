package cn.callalin.android.core.utils;

/**
 * Toasts and the main thread ({@link ToastUtils}), and dp to pixels ({@link DisplayUtils}).
 */
public class UiUtils extends ToastUtils {

    public static int dip2px(float dp) {
        return DisplayUtils.dip2px(dp);
    }

    public static int dipToPx(float dp) {
        return DisplayUtils.dip2px(dp);
    }
}
