/*
 * Opens the car-model picker when the add-car control is clicked. Each click logs an analytics
 * event, then builds a two-level selection parameter with every select-all and display option
 * switched on. It hands that parameter and the activity to SelectCarNavigator.
 */
package app.maintenance;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.maintenance.MaintenanceToolMainActivity;
import cn.callalin.android.qichetoutiao.lib.util.EventUtil;
import cn.callalin.android.select.car.library.AscSelectCarParam;

import app.selectcar2.SelectCarNavigator;

public class AddCarClickListener implements View.OnClickListener {

    public final MaintenanceToolMainActivity activity;

    public AddCarClickListener(MaintenanceToolMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The event is logged before the picker opens, so it counts every click, even when the
        // user then leaves without choosing a car.
        EventUtil.onEvent("用车功能-车型添加-总数量");
        AscSelectCarParam param = AscSelectCarParam.createWithDepthTwo()
                .setCanSelectAllBrand(true)
                .setCanSelectAllSerial(true)
                .setCanSelectAllCar(true)
                .setShowHotBrand(true)
                .setShowStopSale(true)
                .setShowHotBrandTitle(true);
        SelectCarNavigator.startSelect(activity, param, 20000);
    }
}
