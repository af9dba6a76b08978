package service;

import rx.Single;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.lib.base.PagingResponse;

/**
 * Asks the car server for the cars of a car's series in a city, a page at a time (a null cursor asks for the first).
 */
public interface SameSeriesService {

    Single<PagingResponse<CarInfo>> getSameSeries(String carId, String cityCode, String cursor);
}
