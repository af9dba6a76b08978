package datasource;

import android.support.annotation.NonNull;

import java.util.Map;

import app.base.BaseApi;
import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import cn.callalin.drunkremind.android.model.CarInfo;
import rx.Single;

/** Asks the API host for a page of the cars on sale of a filter's brand and a city, holding the search word; answers on the main thread. */
public class BuyCarListFilterServiceImpl implements BuyCarListFilterService {

    public final String cityName;

    public BuyCarListFilterServiceImpl(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public Single<PagingResponse<CarInfo>> getCarList(final FilterParam filterParam, final String keyword, String cursor) {
        BaseApi<PagingResponse<CarInfo>> api = new BaseApi<PagingResponse<CarInfo>>() {
            @Override
            public String getRequestUrl() {
                return "/api/open/car/list.htm";
            }

            @Override
            public void fillParams(@NonNull Map<String, String> params) {
                params.putAll(FilterParam.toParams(filterParam));
                if (keyword != null) {
                    params.put("keyword", keyword);
                }
                if (cityName != null) {
                    params.put("cityName", cityName);
                }
            }
        };
        api.setCursor(cursor);
        return api.requestAsync();
    }
}
