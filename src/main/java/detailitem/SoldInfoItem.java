package detailitem;

import cn.callalin.drunkremind.android.model.CarInfo;

/** The note of a sold car's detail page, above the cars like it. */
public class SoldInfoItem {
    private final CarInfo carInfo;

    public SoldInfoItem(CarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }
}
