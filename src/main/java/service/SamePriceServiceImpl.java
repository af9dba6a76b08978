package service;

import android.support.annotation.NonNull;

import java.util.Map;

import app.base.BaseApi;
import rx.Single;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.model.CarInfo;

/** Asks the API host for the other cars priced like a car, a page at a time; answers on the main thread. */
public class SamePriceServiceImpl implements SamePriceService {

    @Override
    public Single<PagingResponse<CarInfo>> getSamePrice(String carId, String cityCode, String cursor) {
        return carPage("/api/open/car/same-price-list.htm", carId, cityCode, cursor);
    }

    /** A page of the cars that the API path lists beside the car. */
    static Single<PagingResponse<CarInfo>> carPage(final String path, final String carId, final String cityCode, String cursor) {
        BaseApi<PagingResponse<CarInfo>> api = new BaseApi<PagingResponse<CarInfo>>() {
            @Override
            public String getRequestUrl() {
                return path;
            }

            @Override
            public void fillParams(@NonNull Map<String, String> params) {
                params.put("carId", carId);
                if (cityCode != null) {
                    params.put("cityCode", cityCode);
                }
            }
        };
        api.setCursor(cursor);
        return api.requestAsync();
    }
}
