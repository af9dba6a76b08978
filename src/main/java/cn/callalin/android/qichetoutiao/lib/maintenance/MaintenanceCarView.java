package cn.callalin.android.qichetoutiao.lib.maintenance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.maintenance.CarViewPlanListener;
import app.maintenance.MaintenancePlanManager;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.MaintenancePlanData;

/**
 * The user's car in the maintenance tools: how far it is to the next service, told by the plan
 * manager while the view is shown.
 */
public class MaintenanceCarView extends LinearLayout {
    private final TextView nextDistanceView;
    private final CarViewPlanListener planListener = new CarViewPlanListener(this);

    public MaintenanceCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.toutiao__maintenance_car_view, this, true);
        nextDistanceView = (TextView) findViewById(R.id.maintenance_next_distance);
    }

    public static TextView getNextDistanceView(MaintenanceCarView view) {
        return view.nextDistanceView;
    }

    /**
     * The kilometres from mileage to the first service of the plan beyond it; 0 past the last one.
     */
    public static long calculateNextDistance(MaintenanceCarView view, long mileage, MaintenancePlanData plan) {
        long next = 0;
        if (plan != null && plan.itemList != null) {
            for (int i = 0; i < plan.itemList.size(); i++) {
                int meter = plan.itemList.get(i).meter;
                if (meter > mileage && (next == 0 || meter < next)) {
                    next = meter;
                }
            }
        }
        return next == 0 ? 0 : next - mileage;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MaintenancePlanManager.addListener(planListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        MaintenancePlanManager.removeListener(planListener);
        super.onDetachedFromWindow();
    }
}
