/*
 * Updates a car card's next-service label whenever a plan is loaded. MaintenanceCarView works out
 * the distance from the car's current mileage to the next planned service, and the label shows it
 * in kilometres.
 */
package app.maintenance;

import cn.callalin.android.qichetoutiao.lib.entity.MaintenancePlanData;
import cn.callalin.android.qichetoutiao.lib.maintenance.MaintenanceCarData;
import cn.callalin.android.qichetoutiao.lib.maintenance.MaintenanceCarView;

public class CarViewPlanListener implements MaintenancePlanManager.PlanListener {

    public final MaintenanceCarView carView;

    public CarViewPlanListener(MaintenanceCarView carView) {
        this.carView = carView;
    }

    @Override
    public void onPlanLoaded(MaintenancePlanData plan, MaintenanceCarData carData) {
        // Without the distance view there is nothing to show, so the calculation is skipped.
        if (MaintenanceCarView.getNextDistanceView(carView) == null) {
            return;
        }
        long distance = MaintenanceCarView.calculateNextDistance(carView, carData.mileage, plan);
        String txt = "距离下次保养还有" + distance + "km";
        MaintenanceCarView.getNextDistanceView(carView).setText(txt);
    }
}
