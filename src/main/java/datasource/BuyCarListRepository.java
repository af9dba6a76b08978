package datasource;

import java.util.List;

import cn.callalin.drunkremind.android.model.CarInfo;
import rx.Single;

/** The cars on sale put up between two times (milliseconds) that a search word keeps. */
public interface BuyCarListRepository {

    Single<List<CarInfo>> getCarsInRange(long startTime, long endTime, String keyword);
}
