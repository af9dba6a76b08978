package binder;

import cn.callalin.drunkremind.android.model.CarInfo;

/** The related-content section of a car's detail page. */
public class RelatedItem {
    private final CarInfo carInfo;

    public RelatedItem(CarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }
}
