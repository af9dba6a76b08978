package view;

import java.util.List;

import app.listener.RefreshListener;

import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * Shows the cars like the car on screen: the first page, then each further page.
 */
public interface SimilarCarListView extends RefreshListener {

    void onSimilarLoaded(List<CarInfo> carInfoList);

    void onSimilarError(int errCode, String msg);

    void onSimilarNetError(String msg);

    void onSimilarMoreLoaded(List<CarInfo> carInfoList);

    void onSimilarMoreError(int errCode, String msg);

    void onSimilarMoreNetError(String msg);

    void setHasMore(boolean hasMore);
}
