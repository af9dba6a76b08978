package service;

import android.support.annotation.NonNull;

import java.util.Map;

import app.base.BaseApi;
import rx.Single;

import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * Fetches a car from the API host off the main thread and answers on the main thread.
 */
public class CarDetailServiceImpl implements CarDetailService {

    @Override
    public Single<CarInfo> getCarDetail(final String carId) {
        return new BaseApi<CarInfo>() {
            @Override
            public String getRequestUrl() {
                return "/api/open/car/detail.htm";
            }

            @Override
            public void fillParams(@NonNull Map<String, String> params) {
                params.put("id", carId);
            }
        }.requestAsync();
    }
}
