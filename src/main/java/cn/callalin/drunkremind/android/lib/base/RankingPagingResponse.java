package cn.callalin.drunkremind.android.lib.base;

import cn.callalin.drunkremind.android.model.CarInfo;

/** A page of a car's city ranking: the cars, how many there are in all, and the car's own rank. */
public class RankingPagingResponse extends PagingResponse<CarInfo> {

    public int total;
    public int ranking;

    public int getTotal() {
        return total;
    }

    public int getRanking() {
        return ranking;
    }
}
