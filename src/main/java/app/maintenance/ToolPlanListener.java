/*
 * Refreshes the tool screen's car display when a plan arrives. The plan itself is ignored, and
 * only the car data is passed to MaintenanceToolMainActivity.updateCar.
 */
package app.maintenance;

import cn.callalin.android.qichetoutiao.lib.entity.MaintenancePlanData;
import cn.callalin.android.qichetoutiao.lib.maintenance.MaintenanceCarData;
import cn.callalin.android.qichetoutiao.lib.maintenance.MaintenanceToolMainActivity;

public class ToolPlanListener implements MaintenancePlanManager.PlanListener {

    public final MaintenanceToolMainActivity activity;

    public ToolPlanListener(MaintenanceToolMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlanLoaded(MaintenancePlanData plan, MaintenanceCarData carData) {
        MaintenanceToolMainActivity.updateCar(activity, carData);
    }
}
