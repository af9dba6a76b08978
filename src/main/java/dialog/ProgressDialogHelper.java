package dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import cn.callalin.android.core.ui.ProgressDialogs;

/**
 * Shows a progress dialog over an activity: see {@link ProgressDialogs}.
 */
public class ProgressDialogHelper {

    public static ProgressDialog showProgress(Activity activity, String message) {
        return ProgressDialogs.show(activity, message);
    }
}
