package cn.callalin.android.core.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import cn.callalin.android.core.utils.ToastUtils;

/**
 * The app's plain dialogs: a progress dialog while work runs, a message to acknowledge, a toast.
 */
public final class ProgressDialogs {
    private ProgressDialogs() {
    }

    /** Shows a progress dialog with message on activity; null when the activity is gone. */
    public static ProgressDialog show(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /** Shows message with an OK button on activity; does nothing when the activity is gone. */
    public static void showMessage(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showToast(String message) {
        ToastUtils.showToast(message);
    }
}
