package datasource;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.model.CarInfo;
import rx.Single;

/** Reads the cars holding the search word from the API host and keeps those put up between the two times. */
public class BuyCarListRepositoryImpl implements BuyCarListRepository {

    @Override
    public Single<List<CarInfo>> getCarsInRange(final long startTime, final long endTime, String keyword) {
        return new BuyCarListFilterServiceImpl(null).getCarList(null, keyword, null).map(response -> {
            List<CarInfo> cars = new ArrayList<>();
            if (response != null && response.getItemList() != null) {
                for (CarInfo car : response.getItemList()) {
                    if (car.createTime != null && car.createTime >= startTime && car.createTime <= endTime) {
                        cars.add(car);
                    }
                }
            }
            return cars;
        });
    }
}
