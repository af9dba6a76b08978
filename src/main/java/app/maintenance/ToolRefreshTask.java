/*
 * Runnable that passes the tool screen's search input to FloatingViewHelper.refresh each time it
 * runs, the same in effect as ToolInitTask.
 */
package app.maintenance;

import cn.callalin.android.qichetoutiao.lib.maintenance.MaintenanceToolMainActivity;

import tg.FloatingViewHelper;

public class ToolRefreshTask implements Runnable {

    public final MaintenanceToolMainActivity activity;

    public ToolRefreshTask(MaintenanceToolMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FloatingViewHelper.refresh(MaintenanceToolMainActivity.getSearchInput(activity));
    }
}
