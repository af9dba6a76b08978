package cn.callalin.android.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Screen metrics, and dp to pixels (rounded) with the app's density.
 */
public class DisplayUtils {

    public static DisplayMetrics getDisplayMetrics() {
        return CallalinConfig.getContext().getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(float dp) {
        return Math.round(dp * getDisplayMetrics().density);
    }

    public static int dip2px(int dp) {
        return dip2px((float) dp);
    }

    public static int dipToPx(float dp) {
        return dip2px(dp);
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    public static int dpToPx(float dp) {
        return dip2px(dp);
    }

    public static int getScreenWidth(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /** The system's status bar height, 0 when it has none. */
    public static int getStatusBarHeight() {
        Resources resources = CallalinConfig.getContext().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
