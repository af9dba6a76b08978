package view;

import java.util.List;

import app.listener.RefreshListener;

import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * Shows the cars priced like the car on screen: the first page, then each further page.
 */
public interface CarListMoreView extends RefreshListener {

    void onSamePriceLoaded(List<CarInfo> carInfoList);

    void onSamePriceError(int errCode, String msg);

    void onSamePriceNetError(String msg);

    void onSamePriceMoreLoaded(List<CarInfo> carInfoList);

    void onSamePriceMoreError(int errCode, String msg);

    void onSamePriceMoreNetError(String msg);

    void setHasMore(boolean hasMore);
}
