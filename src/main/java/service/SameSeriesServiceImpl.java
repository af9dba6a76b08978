package service;

import rx.Single;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.model.CarInfo;

/** Asks the API host for the other cars of a car's series, a page at a time; answers on the main thread. */
public class SameSeriesServiceImpl implements SameSeriesService {

    @Override
    public Single<PagingResponse<CarInfo>> getSameSeries(String carId, String cityCode, String cursor) {
        return SamePriceServiceImpl.carPage("/api/open/car/same-series-list.htm", carId, cityCode, cursor);
    }
}
