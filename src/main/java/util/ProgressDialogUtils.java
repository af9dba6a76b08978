package util;

import android.app.Dialog;

public class ProgressDialogUtils {
    /** Closes a dialog that may be null or already closed. */
    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
