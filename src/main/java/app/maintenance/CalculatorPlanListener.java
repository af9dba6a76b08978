/*
 * Adapts the plan manager's listener callback to the calculator screen. Each loaded plan and its
 * car data go straight to MaintenanceCalculatorActivity.showPlan for the activity given at
 * construction, with no filtering or thread switch.
 */
package app.maintenance;

import cn.callalin.android.qichetoutiao.lib.entity.MaintenancePlanData;
import cn.callalin.android.qichetoutiao.lib.maintenance.MaintenanceCalculatorActivity;
import cn.callalin.android.qichetoutiao.lib.maintenance.MaintenanceCarData;

public class CalculatorPlanListener implements MaintenancePlanManager.PlanListener {

    public final MaintenanceCalculatorActivity activity;

    public CalculatorPlanListener(MaintenanceCalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlanLoaded(MaintenancePlanData plan, MaintenanceCarData carData) {
        MaintenanceCalculatorActivity.showPlan(activity, plan, carData);
    }
}
