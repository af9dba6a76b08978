package listener;

import android.content.DialogInterface;
import android.view.View;

import cn.callalin.android.saturn.owners.role.RoleApplyActivity;
import cn.callalin.android.saturn.owners.role.RoleListActivity;
import cn.callalin.android.saturn.owners.role.utils.OpenManager;

import statistics.StatisticsLogger;

/**
 * Starts an application for a role: from the role list's apply button, or from the vacant-role
 * dialog's "我要申请" (which logs its click first).
 */
public class ApplyClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final int role;
    public final long tagId;
    public final String log;

    public ApplyClickListener(RoleListActivity activity) {
        this.role = activity.role;
        this.tagId = activity.data.getTagId();
        this.log = null;
    }

    public ApplyClickListener(OpenManager manager, String log) {
        this.role = OpenManager.getRole(manager).getValue();
        this.tagId = OpenManager.getTagId(manager);
        this.log = log;
    }

    @Override
    public void onClick(View v) {
        RoleApplyActivity.requestApply(role, tagId);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatisticsLogger.onEvent(log, "我要申请");
        dialog.dismiss();
        RoleApplyActivity.requestApply(role, tagId);
    }
}
