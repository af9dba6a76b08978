/*
 * Forwards each loaded plan to the period screen. The plan is paired with the car data the
 * activity holds, read through getCarData, instead of the car data that arrives with the callback.
 */
package app.maintenance;

import cn.callalin.android.qichetoutiao.lib.entity.MaintenancePlanData;
import cn.callalin.android.qichetoutiao.lib.maintenance.MaintenanceCarData;
import cn.callalin.android.qichetoutiao.lib.maintenance.MaintenancePeriodActivity;

public class PeriodPlanListener implements MaintenancePlanManager.PlanListener {

    public final MaintenancePeriodActivity activity;

    public PeriodPlanListener(MaintenancePeriodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlanLoaded(MaintenancePlanData plan, MaintenanceCarData carData) {
        MaintenancePeriodActivity.showPlan(activity, plan, MaintenancePeriodActivity.getCarData(activity));
    }
}
