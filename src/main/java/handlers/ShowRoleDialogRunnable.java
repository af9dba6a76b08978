package handlers;

import android.support.v7.app.AlertDialog;

import cn.callalin.android.saturn.owners.role.RoleApplyActivity;

/**
 * Shows the duties of the role the page applies for.
 */
public class ShowRoleDialogRunnable implements Runnable {
    public final RoleApplyActivity activity;

    public ShowRoleDialogRunnable(RoleApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getName() + "职责")
                .setMessage(activity.isHuiZhang()
                        ? "带领本标签的成员交流, 管理帖子和副会长, 让标签保持友好、有用。"
                        : "协助会长管理本标签的帖子, 回答成员的问题, 维护交流秩序。")
                .setPositiveButton("知道了", new DismissListener())
                .show();
    }
}
