package service;

import rx.Single;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.lib.base.PagingResponse;

/**
 * Asks the car server for the cars recommended beside a car, by page index.
 */
public interface RecommendDialogCarListService {

    Single<PagingResponse<CarInfo>> getCarList(String carId, int pageSize, int cityCode, int pageIndex);
}
