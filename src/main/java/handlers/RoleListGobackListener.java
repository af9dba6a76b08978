package handlers;

import android.view.View;

import cn.callalin.android.saturn.owners.role.RoleListActivity;

public class RoleListGobackListener implements View.OnClickListener {
    public final RoleListActivity activity;

    public RoleListGobackListener(RoleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
