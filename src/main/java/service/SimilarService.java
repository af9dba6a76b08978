package service;

import rx.Single;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.lib.base.PagingResponse;

/**
 * Asks the car server for the cars like a car, a page at a time (a null cursor asks for the first).
 */
public interface SimilarService {

    Single<PagingResponse<CarInfo>> getSimilar(String carId, String cityCode, String seriesId, String cursor);
}
