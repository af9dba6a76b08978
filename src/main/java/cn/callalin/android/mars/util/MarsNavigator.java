package cn.callalin.android.mars.util;

import android.app.Activity;

import cn.callalin.android.mars.common.util.MarsUtils;

/**
 * The first version's screens' way out of an edit form.
 */
public class MarsNavigator {

    /**
     * Asks whether to leave without saving; leaving closes the screen.
     */
    public static void showDiscardChangesDialog(Activity activity) {
        MarsUtils.confirmDiscardEdit(activity);
    }

    public static void showDiscardEditDialog(Activity activity) {
        showDiscardChangesDialog(activity);
    }
}
