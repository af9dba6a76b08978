package handlers;

import android.view.View;

import cn.callalin.android.saturn.owners.role.RoleApplyActivity;

/**
 * "查看…职责": shows the role's duties.
 */
public class LookApplyClickListener implements View.OnClickListener {
    public final RoleApplyActivity activity;

    public LookApplyClickListener(RoleApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showRoleDialog();
    }
}
