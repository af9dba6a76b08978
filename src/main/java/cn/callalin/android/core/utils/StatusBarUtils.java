package cn.callalin.android.core.utils;

import android.app.Activity;
import android.view.View;

/**
 * Screen metrics and dp conversion under this name too: see {@link DisplayUtils}.
 */
public class StatusBarUtils extends DisplayUtils {

    /** Whether the activity's status bar is light (dark text on it). */
    public static boolean isLightStatusBar(Activity activity) {
        return activity != null && (activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }
}
