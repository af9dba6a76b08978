/*
 * Loads maintenance plans per car model and broadcasts them to registered listeners.
 * loadPlanForCar first looks in an in-memory cache keyed by model id. On a miss it fetches through
 * MaintenancePlanApi, caches the result and posts the broadcast. publishPlan forwards to
 * notifyListeners, which skips the listener passed as excluded. restoreFromCache starts the same
 * path from the car data MaintenanceCarData parses from its saved copy.
 */
package app.maintenance;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.entity.MaintenancePlanData;
import cn.callalin.android.qichetoutiao.lib.maintenance.MaintenanceCarData;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MaintenancePlanManager {
    /**
     * Static, so cached plans outlive any screen and are shared by every caller; nothing in this
     * class removes an entry.
     */
    public static Map<Integer, MaintenancePlanData> planCache = new ConcurrentHashMap<>();
    /**
     * A listener stays registered until removeListener is called, so a screen that adds one must
     * remove it to stop receiving plans.
     */
    public static List<PlanListener> listeners = new ArrayList<>();

    public static void restoreFromCache() {
        MaintenanceCarData carData = MaintenanceCarData.parseFromSPCache();
        loadForCar(carData);
    }

    public static void loadForCar(final MaintenanceCarData carData) {
        // Null car data ends the call here, since loadPlanForCar reads carData.modelId without a
        // check.
        if (carData == null) {
            return;
        }
        // Passing null as the excluded listener means every registered listener is notified.
        loadPlanForCar(carData, null);
    }

    public static void loadPlanForCar(final MaintenanceCarData carData, final PlanListener l) {
        MaintenancePlanData planData = planCache.get(carData.modelId);
        if (planData == null) {
            // On a cache miss, the request goes to CallalinConfig.execute and the result is
            // published through ToastUtils.post. On a hit, listeners are called directly on the
            // calling thread.
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        MaintenancePlanData planData = new MaintenancePlanApi().getPlan(carData.modelId);
                        planCache.put(carData.modelId, planData);
                        ToastUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                publishPlan(planData, carData, l);
                            }
                        });
                    } catch (Throwable t) {
                        // When getPlan throws, nothing is cached and no listener is told, so a
                        // later call for the same car repeats the request.
                        Logger.e("SyncCarTag", t.getLocalizedMessage());
                    }
                }
            });
        } else {
            publishPlan(planData, carData, l);
        }

    }

    public static void publishPlan(MaintenancePlanData planData,
                                   MaintenanceCarData carData,
                                   PlanListener listenerExclude) {
        notifyListeners(planData, carData, listenerExclude);
    }

    // every registered listener except the excluded one is notified
    public static void notifyListeners(MaintenancePlanData planData,
                                       MaintenanceCarData carData,
                                       PlanListener listenerExclude) {
        for (PlanListener l : listeners) {
            if (l != listenerExclude) {
                l.onPlanLoaded(planData, carData);
            }
        }
    }

    public static void addListener(PlanListener l) {
        listeners.add(l);
    }

    public static void removeListener(PlanListener l) {
        listeners.remove(l);
    }

    public interface PlanListener {
        void onPlanLoaded(MaintenancePlanData planData, MaintenanceCarData carData);

    }
}
