package app.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.android.qichetoutiao.lib.entity.MaintenancePlanData;
import cn.callalin.android.qichetoutiao.lib.maintenance.MaintenanceCarData;

/** A car's maintenance plan is fetched from the server, cached, and handed to the listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class MaintenancePlanTest {

    static class Recorder implements MaintenancePlanManager.PlanListener {
        final List<MaintenancePlanData> plans = new ArrayList<>();

        @Override
        public void onPlanLoaded(MaintenancePlanData planData, MaintenanceCarData carData) {
            plans.add(planData);
        }
    }

    @After
    public void clear() {
        MaintenancePlanManager.listeners.clear();
        MaintenancePlanManager.planCache.clear();
    }

    @Test
    public void savedCarsPlanReachesEveryListenerButTheExcludedOne() throws Exception {
        ApiServer.start();
        MaintenanceCarData car = new MaintenanceCarData();
        car.modelId = 1001;
        car.saveToSP();
        Recorder shown = new Recorder();
        Recorder excluded = new Recorder();
        MaintenancePlanManager.addListener(shown);
        MaintenancePlanManager.addListener(excluded);

        MaintenancePlanManager.loadPlanForCar(MaintenanceCarData.parseFromSPCache(), excluded);
        for (long end = ScreenSteps.deadline(); shown.plans.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, shown.plans.size());
        assertTrue(excluded.plans.isEmpty());
        MaintenancePlanData plan = shown.plans.get(0);
        assertEquals(3, plan.itemList.size());
        assertEquals(2, plan.categories.size());
        // a second load is answered from the cache, on the calling thread
        MaintenancePlanManager.restoreFromCache();
        assertEquals(1, excluded.plans.size());
        assertSame(plan, excluded.plans.get(0));

        MaintenancePlanHolder holder = MaintenancePlanHolder.getInstance();
        holder.setPlan(plan, 1001);
        assertEquals(5000, plan.itemList.get(0).meter);
        assertEquals(2800, holder.distanceToNextService(7200));
        assertEquals(0, holder.distanceToNextService(20000));
        assertEquals(2, holder.findCategory(2).id);
    }
}
