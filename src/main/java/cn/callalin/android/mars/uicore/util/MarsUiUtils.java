package cn.callalin.android.mars.uicore.util;

import android.app.Activity;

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
}
