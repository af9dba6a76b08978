/*
 * Smoothly scrolls the period screen's list to the entry after the stored position. As a Runnable,
 * it can be posted to run later with the position captured at construction.
 */
package app.maintenance;

import cn.callalin.android.qichetoutiao.lib.maintenance.MaintenancePeriodActivity;

public class ScrollToNextRunnable implements Runnable {

    public final MaintenancePeriodActivity activity;
    public final int position;

    public ScrollToNextRunnable(MaintenancePeriodActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        MaintenancePeriodActivity.getListView(activity).smoothScrollToPosition(position + 1);
    }
}
