package detailitem;

import cn.callalin.drunkremind.android.model.CarInfo;

/** The head of a car's detail page: its photo, name and price. */
public class HeaderItem {
    private boolean soldCar;
    private CarInfo carInfo;

    public boolean isSoldCar() {
        return soldCar;
    }

    public void setSoldCar(boolean soldCar) {
        this.soldCar = soldCar;
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }
}
