package handlers;

import android.view.View;

import cn.callalin.android.saturn.owners.role.RoleApplyActivity;

public class SubmitClickListener implements View.OnClickListener {
    public final RoleApplyActivity activity;

    public SubmitClickListener(RoleApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitApply();
    }
}
