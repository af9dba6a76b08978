/*
 * Fetches a car's plan on the running thread and shows it on the period screen through
 * ToastUtils.post. The destroyed flag is checked after the network call and again inside the
 * posted runnable, because the page can be destroyed between posting and running. A null plan is
 * passed to showPlan as is, and any thrown error is only logged.
 */
package app.maintenance;

import cn.callalin.android.qichetoutiao.lib.entity.MaintenancePlanData;
import cn.callalin.android.qichetoutiao.lib.maintenance.MaintenanceCarData;
import cn.callalin.android.qichetoutiao.lib.maintenance.MaintenancePeriodActivity;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

public class PeriodPlanFetchTask implements Runnable {

    public final MaintenancePeriodActivity activity;
    public final MaintenanceCarData carData;

    public PeriodPlanFetchTask(MaintenancePeriodActivity activity, MaintenanceCarData carData) {
        this.activity = activity;
        this.carData = carData;
    }

    @Override
    public void run() {
        try {
            final MaintenancePlanData plan = new MaintenancePlanApi().getPlan(carData.modelId);
            if (activity.isPageDestroyed()) {
                return;
            }
            ToastUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (activity.isPageDestroyed()) {
                        return;
                    }
                    MaintenancePeriodActivity.showPlan(activity, plan, carData);
                }
            });
        } catch (Throwable e) {
            Logger.e("MaintenancePeriodTag", e.getLocalizedMessage());
        }
    }
}
