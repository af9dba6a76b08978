package permissionguide;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import callbacks.ConfirmCallback;
import cn.callalin.android.core.permission.model.PermissionGuideModel;
import cn.callalin.android.core.permission.mvp.PermissionItemModel;

/**
 * Tells which permissions the app wants and why: the model's title, description and one line per
 * permission; its button confirms, and a model that shows close can also be closed unconfirmed.
 */
public class PermissionGuideDialog extends DialogFragment {

    private PermissionGuideModel model;
    private ConfirmCallback callback;

    public static void show(FragmentManager fragmentManager, PermissionGuideModel model, ConfirmCallback callback) {
        PermissionGuideDialog dialog = new PermissionGuideDialog();
        dialog.model = model;
        dialog.callback = callback;
        dialog.show(fragmentManager, null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        StringBuilder message = new StringBuilder(model.getDesc() == null ? "" : model.getDesc());
        if (model.getList() != null) {
            for (PermissionItemModel item : model.getList()) {
                message.append('\n').append(item.getTitle()).append(": ").append(item.getDesc());
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(model.getTitle())
                .setMessage(message.toString().trim())
                .setPositiveButton(model.getBottomDesc(), (d, which) -> callback.onConfirm(true));
        if (model.isShowClose()) {
            builder.setNegativeButton(android.R.string.cancel, (d, which) -> callback.onConfirm(false));
        }
        setCancelable(model.isShowClose());
        return builder.create();
    }
}
