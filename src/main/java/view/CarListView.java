package view;

import java.util.List;

import app.listener.RefreshListener;

import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * Shows the cars recommended beside a car.
 */
public interface CarListView extends RefreshListener {

    void showCars(List<CarInfo> carInfoList);

    void onRecommendError(int errCode, String msg);

    void onRecommendNetError(String msg);

    void setHasMore(boolean hasMore);
}
