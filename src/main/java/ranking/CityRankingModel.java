package ranking;

import android.support.annotation.NonNull;

import java.util.Map;

import app.base.BaseApi;
import rx.Single;

import cn.callalin.drunkremind.android.lib.base.RankingPagingResponse;

import service.CityRankingService;

/**
 * Asks the API host for the cars on sale in a car's city, a page at a time; the ranking page passes
 * the car's id, which the server reads as carId.
 */
public class CityRankingModel implements CityRankingService {

    @Override
    public Single<RankingPagingResponse> getRanking(final String carId, String cursor) {
        BaseApi<RankingPagingResponse> api = new BaseApi<RankingPagingResponse>() {
            @Override
            public String getRequestUrl() {
                return "/api/open/car/city-ranking-list.htm";
            }

            @Override
            public void fillParams(@NonNull Map<String, String> params) {
                params.put("carId", carId);
            }
        };
        api.setCursor(cursor);
        return api.requestAsync();
    }
}
