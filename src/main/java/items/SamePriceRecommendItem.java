package items;

import cn.callalin.drunkremind.android.model.CarInfo;

/** The bar of a car's detail page that leads to the cars priced like it. */
public class SamePriceRecommendItem {
    private final CarInfo carInfo;

    public SamePriceRecommendItem(CarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }
}
