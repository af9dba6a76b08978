package handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.owners.role.RoleApplyActivity;

/**
 * Opens the apply page for one role on one tag.
 */
public class RoleApplyRequest implements Runnable {
    public final int role;
    public final long tagId;

    public RoleApplyRequest(int role, long tagId) {
        this.role = role;
        this.tagId = tagId;
    }

    @Override
    public void run() {
        Context context = CallalinConfig.getCurrentActivity();
        if (context == null) {
            context = CallalinConfig.getContext();
        }
        Intent intent = new Intent(context, RoleApplyActivity.class);
        intent.putExtra(RoleApplyActivity.ROLE, role);
        intent.putExtra(RoleApplyActivity.TAG_ID, tagId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
