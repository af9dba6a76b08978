package handlers;

import cn.callalin.android.saturn.owners.role.RoleApplyActivity;

public class UpdateTipsRunnable implements Runnable {
    public final RoleApplyActivity activity;
    public final String content;

    public UpdateTipsRunnable(RoleApplyActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        activity.tips.setText(content);
    }
}
