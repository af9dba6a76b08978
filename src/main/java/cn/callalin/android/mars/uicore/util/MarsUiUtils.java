package cn.callalin.android.mars.uicore.util;

import android.app.Activity;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.jiaxiao.utils.JiakaoCoreUtils;

/**
 * The first version's screens' view helpers.
 */
public class MarsUiUtils {

    /**
     * Hides the soft keyboard of the activity's focused view, if one has focus.
     */
    public static void hideSoftInput(Activity activity) {
        JiakaoCoreUtils.hideSoftInput(activity);
    }

    public static void showToast(String message) {
        MarsCoreUtils.showToast(message);
    }

    /** The closing slide, after the activity's finish. */
    public static void applyFinishAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.jiakao__activity_close_enter, R.anim.jiakao__activity_close_exit);
    }
}
