package service;

import rx.Single;
import cn.callalin.drunkremind.android.lib.base.RankingPagingResponse;

/**
 * Asks the car server for a city's ranking of cars, a page at a time (a null cursor asks for the first).
 */
public interface CityRankingService {

    Single<RankingPagingResponse> getRanking(String cityCode, String cursor);
}
