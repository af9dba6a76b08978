package api;

import android.support.annotation.NonNull;

import java.util.Map;

import app.base.BaseApi;
import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.model.CarInfo;
import rx.Single;
import service.SimilarService;

/** Asks the API host for the cars like a car (of its series, in the user's city), a page at a time. */
public class SimilarApi implements SimilarService {

    @Override
    public Single<PagingResponse<CarInfo>> getSimilar(final String carId, final String cityCode, final String seriesId, String cursor) {
        BaseApi<PagingResponse<CarInfo>> api = new BaseApi<PagingResponse<CarInfo>>() {
            @Override
            public String getRequestUrl() {
                return "/api/open/car/similar-list.htm";
            }

            @Override
            public void fillParams(@NonNull Map<String, String> params) {
                params.put("carId", carId);
                params.put("seriesId", seriesId);
                if (cityCode != null) {
                    params.put("cityCode", cityCode);
                }
            }
        };
        api.setCursor(cursor);
        return api.requestAsync();
    }
}
