/*
 * Keeps one maintenance plan in a process-wide singleton, together with the model id it was stored
 * for. setPlan stores both and sorts the plan's mileage items in ascending order.
 * distanceToNextService relies on that order to find the first item beyond a mileage.
 */
package app.maintenance;

import cn.callalin.android.qichetoutiao.lib.entity.MaintenanceDistanceItem;
import cn.callalin.android.qichetoutiao.lib.entity.MaintenanceItem;
import cn.callalin.android.qichetoutiao.lib.entity.MaintenancePlanData;

import java.util.Collections;
import java.util.Comparator;

public class MaintenancePlanHolder {

    public static volatile MaintenancePlanHolder instance;
    public MaintenancePlanData planData;
    public long modelId;

    public static synchronized MaintenancePlanHolder getInstance() {
        if (instance == null) {
            synchronized (MaintenancePlanHolder.class) {
                if (instance == null) {
                    instance = new MaintenancePlanHolder();
                }
            }
        }
        return instance;
    }

    public void setPlan(MaintenancePlanData planData, long modelId) {
        this.planData = planData;
        this.modelId = modelId;
        // keep the items ordered by mileage ascending
        if (planData != null
                && planData.itemList != null
                && planData.itemList.size() > 1) {
            Collections.sort(planData.itemList, new Comparator<MaintenanceDistanceItem>() {
                @Override
                public int compare(MaintenanceDistanceItem lhs, MaintenanceDistanceItem rhs) {
                    return lhs.meter - rhs.meter;
                }
            });
        }
    }

    /**
     * Returns 0 when no plan is stored, when it has no items, or when the mileage is at or past
     * the last item. Example: with items at 5000 and 10000 and mile 7200, the result is 10000 -
     * 7200 = 2800. isPlanFor gets the holder's own modelId here, so the check only tests that a
     * plan is set.
     */
    public long distanceToNextService(long mile) {
        if (!isPlanFor(modelId) || planData.itemList == null) {
            return 0;
        }
        for (int i = 0, size = planData.itemList.size(); i < size; i++) {
            if (planData.itemList.get(i).meter > mile) {
                return planData.itemList.get(i).meter - mile;
            }
        }
        return 0;
    }

    public boolean isPlanFor(long modelId) {
        return this.modelId == modelId && planData != null;
    }

    /**
     * Linear search of the plan's categories by id, returning the first match or null. A plan with
     * a category list must already be set.
     */
    public MaintenanceItem findCategory(int categoryId) {
        for (int i = 0, size = planData.categories.size(); i < size; i++) {
            if (planData.categories.get(i).id == categoryId) {
                return planData.categories.get(i);
            }
        }
        return null;
    }
}
