package cn.callalin.drunkremind.android.lib.model.entity;

import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * The reminders row of a car's detail page: the car whose reminder list it shows.
 */
public class BuyCarReminderItem {
    private final CarInfo carInfo;

    public BuyCarReminderItem(CarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }
}
