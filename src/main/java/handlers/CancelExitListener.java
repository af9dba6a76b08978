package handlers;

import android.content.DialogInterface;

import cn.callalin.android.saturn.owners.role.RoleApplyActivity;

/**
 * Stays on the apply page.
 */
public class CancelExitListener implements DialogInterface.OnClickListener {
    public final RoleApplyActivity activity;

    public CancelExitListener(RoleApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
