/*
 * Copies a checkbox's state into the calculator's item list. The position fixed at construction
 * picks which entry of activity.maintenanceItems gets its enable flag, so it must stay a valid
 * index while the listener is attached.
 */
package app.maintenance;

import android.widget.CompoundButton;

import cn.callalin.android.qichetoutiao.lib.maintenance.MaintenanceCalculatorActivity;

public class ItemEnableListener implements CompoundButton.OnCheckedChangeListener {

    public final MaintenanceCalculatorActivity activity;
    public final int position;

    public ItemEnableListener(MaintenanceCalculatorActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
        activity.maintenanceItems.get(position).enable = enabled;
    }
}
