package cn.callalin.drunkremind.android.lib.model.entity;

import cn.callalin.drunkremind.android.model.CarInfo;

/** The row of a car's detail page that shows where its seller is. */
public class SellerLocationItem {
    private final CarInfo carInfo;

    public SellerLocationItem(CarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }
}
