package cn.callalin.android.core.utils;

import android.app.Activity;

/**
 * Actions of the About screen.
 */
public class AboutUtils {

    /**
     * A tap on the About screen's logo tells the app's name with its version name and code. The
     * caller gives nothing more than the screen, so this is the plainest form its call implies.
     */
    public static void onLogoClick(Activity activity) {
        ToastUtils.showToast(activity, AppUtils.getAppName() + " v" + AppUtils.getVersionName() + " (" + AppUtils.getVersionCode() + ")");
    }
}
