package handlers;

import android.view.View;

import cn.callalin.android.saturn.owners.role.RoleApplyActivity;

/**
 * The apply page's back button: leaves through finish, which asks first when text was written.
 */
public class GobackClickListener implements View.OnClickListener {
    public final RoleApplyActivity activity;

    public GobackClickListener(RoleApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
