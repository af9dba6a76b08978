package service;

import android.support.annotation.NonNull;

import java.util.Map;

import app.base.BaseApi;
import rx.Single;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.model.CarInfo;

/** Asks the API host for the other cars of a car's series, a page at a time; answers on the main thread. */
public class SameSeriesServiceImpl implements SameSeriesService {

    @Override
    public Single<PagingResponse<CarInfo>> getSameSeries(final String carId, final String cityCode, final String cursor) {
        BaseApi<PagingResponse<CarInfo>> api = new BaseApi<PagingResponse<CarInfo>>() {
            @Override
            public String getRequestUrl() {
                return "/api/open/car/same-series-list.htm";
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
