/*
 * Fetches one car's maintenance plan on the thread that runs this task and shows it on the
 * calculator screen through ToastUtils.post. The screen is updated only with a non-null plan while
 * the page is alive. Any thrown error ends the task with a log line.
 */
package app.maintenance;

import cn.callalin.android.qichetoutiao.lib.entity.MaintenancePlanData;
import cn.callalin.android.qichetoutiao.lib.maintenance.MaintenanceCalculatorActivity;
import cn.callalin.android.qichetoutiao.lib.maintenance.MaintenanceCarData;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

public class CalculatorPlanFetchTask implements Runnable {

    public final MaintenanceCalculatorActivity activity;
    public final MaintenanceCarData carData;

    public CalculatorPlanFetchTask(MaintenanceCalculatorActivity activity, MaintenanceCarData carData) {
        this.activity = activity;
        this.carData = carData;
    }

    @Override
    public void run() {
        // Checking before the request skips a network call whose result no screen could show; the
        // check after the call covers a page destroyed while waiting.
        if (activity.isPageDestroyed()) {
            return;
        }
        try {
            final MaintenancePlanData plan = new MaintenancePlanApi().getPlan(carData.modelId);
            if (activity.isPageDestroyed() || plan == null) {
                return;
            }
            ToastUtils.post(new Runnable() {
                @Override
                public void run() {
                    MaintenanceCalculatorActivity.showPlan(activity, plan, carData);
                }
            });
        } catch (Throwable t) {
            Logger.e("TAG", t.getLocalizedMessage());
        }
    }
}
