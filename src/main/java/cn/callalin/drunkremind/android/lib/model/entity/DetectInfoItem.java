package cn.callalin.drunkremind.android.lib.model.entity;

import cn.callalin.drunkremind.android.model.CarInfo;

/** The inspection section of a car's detail page. */
public class DetectInfoItem {
    private CarInfo carInfo;

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }
}
