package permission;

import callbacks.ConfirmCallback;

/**
 * Told only when the user confirms a permission guide dialog.
 */
public interface PermissionGuideCallback extends ConfirmCallback {

    void onConfirm();

    @Override
    default void onConfirm(boolean isConfirm) {
        if (isConfirm) {
            onConfirm();
        }
    }
}
