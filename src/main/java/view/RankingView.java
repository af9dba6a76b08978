package view;

import java.util.List;

import app.listener.RefreshListener;

import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * Shows a city's ranking of cars: how many there are, the car's own rank and the first page, then
 * each further page.
 */
public interface RankingView extends RefreshListener {

    void onRankingLoaded(int total, int ranking, List<CarInfo> carInfos);

    void onRankingError(int errCode, String msg);

    void onRankingNetError(String msg);

    void onMoreRankingLoaded(List<CarInfo> carInfos);

    void onMoreRankingError(int errCode, String msg);

    void onMoreRankingNetError(String msg);

    void setHasMore(boolean hasMore);
}
