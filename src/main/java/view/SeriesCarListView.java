package view;

import java.util.List;

import app.listener.RefreshListener;

import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * Shows the cars of the same series as the car on screen: the first page, then each further page.
 */
public interface SeriesCarListView extends RefreshListener {

    void onSameSeriesLoaded(List<CarInfo> carInfoList);

    void onSameSeriesError(int errCode, String msg);

    void onSameSeriesNetError(String msg);

    void onSameSeriesMoreLoaded(List<CarInfo> carInfoList);

    void onSameSeriesMoreError(int errCode, String msg);

    void onSameSeriesMoreNetError(String msg);

    void setHasMore(boolean hasMore);
}
