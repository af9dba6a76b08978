/*
 * Wraps a list of cars so it can be passed as one element. The list is stored as given, including
 * null.
 */
package homepage;

import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.List;

public class CarListData {
    public List<CarInfo> carList;

    public CarListData(List<CarInfo> carList) {
        this.carList = carList;
    }

    public List<CarInfo> getCarList() {
        return carList;
    }
}
