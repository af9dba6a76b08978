package buycarview;

import java.util.List;

import app.listener.RefreshListener;
import cn.callalin.drunkremind.android.model.CarInfo;

/** Shows the filtered car list: its first page, each further page, and the cars of a time range. */
public interface BuyCarListFilterContract extends RefreshListener {

    void onCarListLoaded(List<CarInfo> cars, boolean hasMore);

    void onCarListMoreLoaded(List<CarInfo> cars, boolean hasMore);

    void onCarListError(String msg);

    void onCarsInRangeLoaded(List<CarInfo> cars);
}
