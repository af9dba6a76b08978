package listeners;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.video.activity.VManagerActivity;

/** The video manager's back button: leaves edit mode first, else closes the page. */
public class ManagerBackClickListener implements View.OnClickListener {
    public final VManagerActivity activity;

    public ManagerBackClickListener(VManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
