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
    public Single<PagingResponse<CarInfo>> getSamePrice(final String carId, final String cityCode, final String cursor) {
        BaseApi<PagingResponse<CarInfo>> api = new BaseApi<PagingResponse<CarInfo>>() {
            @Override
            public String getRequestUrl() {
                return "/api/open/car/same-price-list.htm";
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
