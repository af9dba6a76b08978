package items;

import cn.callalin.drunkremind.android.model.CarInfo;

/** The bar of a car's detail page that leads to the cars of its series. */
public class SameSeriesRecommendItem {
    private final CarInfo carInfo;

    public SameSeriesRecommendItem(CarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }
}
