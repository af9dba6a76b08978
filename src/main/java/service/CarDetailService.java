package service;

import rx.Single;

import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * Asks the car server for one car.
 */
public interface CarDetailService {

    Single<CarInfo> getCarDetail(String carId);
}
