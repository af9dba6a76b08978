package cn.callalin.drunkremind.android.lib.model.entity;

import cn.callalin.drunkremind.android.model.CarInfo;

/** The seller's self-description card of a car's detail page. */
public class SellerDescriptionItem {
    private CarInfo carInfo;

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }
}
