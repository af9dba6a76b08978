package service;

import rx.Single;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.lib.base.PagingResponse;

/**
 * Asks the car server for the cars priced like a car in a city, a page at a time (a null cursor asks for the first).
 */
public interface SamePriceService {

    Single<PagingResponse<CarInfo>> getSamePrice(String carId, String cityCode, String cursor);
}
