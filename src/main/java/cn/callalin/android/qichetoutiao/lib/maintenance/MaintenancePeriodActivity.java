package cn.callalin.android.qichetoutiao.lib.maintenance;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.maintenance.MaintenancePlanManager;
import app.maintenance.PeriodPlanFetchTask;
import app.maintenance.PeriodPlanListener;
import app.maintenance.ScrollToNextRunnable;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.BaseActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.MaintenancePlanData;

/**
 * The maintenance periods of the saved car's plan, by mileage, scrolled to the next one due.
 */
public class MaintenancePeriodActivity extends BaseActivity {
    private MaintenanceCarData carData;
    private ListView listView;
    private final PeriodPlanListener planListener = new PeriodPlanListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__maintenance_period);
    }

    @Override
    public void initData() {
        carData = MaintenanceCarData.parseFromSPCache();
    }

    @Override
    public void initView() {
        setTitleText("保养周期");
        listView = (ListView) findViewById(R.id.maintenance_period_list);
        MaintenancePlanManager.addListener(planListener);
        if (carData != null) {
            CallalinConfig.execute(new PeriodPlanFetchTask(this, carData));
        }
    }

    @Override
    public void releaseResources() {
        MaintenancePlanManager.removeListener(planListener);
    }

    public boolean isPageDestroyed() {
        return isFinishing() || isDestroyed();
    }

    public static MaintenanceCarData getCarData(MaintenancePeriodActivity activity) {
        return activity.carData;
    }

    public static ListView getListView(MaintenancePeriodActivity activity) {
        return activity.listView;
    }

    /**
     * Lists the plan's service mileages and scrolls past those the car has already reached.
     */
    public static void showPlan(MaintenancePeriodActivity activity, MaintenancePlanData plan, MaintenanceCarData carData) {
        if (plan == null || plan.itemList == null || carData == null) {
            return;
        }
        List<String> rows = new ArrayList<>();
        int lastReached = -1;
        for (int i = 0; i < plan.itemList.size(); i++) {
            int meter = plan.itemList.get(i).meter;
            rows.add(meter + "km");
            if (meter <= carData.mileage) {
                lastReached = i;
            }
        }
        activity.listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        activity.listView.post(new ScrollToNextRunnable(activity, lastReached));
    }

    @Override
    public String getStatName() {
        return "保养周期";
    }
}
