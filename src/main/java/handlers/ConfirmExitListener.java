package handlers;

import android.content.DialogInterface;

import cn.callalin.android.saturn.owners.role.RoleApplyActivity;

/**
 * Leaves the apply page without its text: with the input empty, finish no longer asks.
 */
public class ConfirmExitListener implements DialogInterface.OnClickListener {
    public final RoleApplyActivity activity;

    public ConfirmExitListener(RoleApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.input.setText("");
        activity.finish();
    }
}
