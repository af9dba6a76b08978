/*
 * Runnable that passes the tool screen's search input to FloatingViewHelper.refresh each time it
 * runs, the same work ToolRefreshTask does.
 */
package app.maintenance;

import cn.callalin.android.qichetoutiao.lib.maintenance.MaintenanceToolMainActivity;

import tg.FloatingViewHelper;

public class ToolInitTask implements Runnable {

    public final MaintenanceToolMainActivity activity;

    public ToolInitTask(MaintenanceToolMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FloatingViewHelper.refresh(MaintenanceToolMainActivity.getSearchInput(activity));
    }
}
