package tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Confirmation dialogs.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public interface SslConfirmListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * A message with a confirm and a cancel button; the listener hears which was chosen (a dialog
     * dismissed without a choice counts as cancel).
     */
    public static Dialog createDialog(Activity activity, String message, String title, String confirmText,
                                      String cancelText, boolean cancelable, final SslConfirmListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel();
                    }
                })
                .create();
    }
}
