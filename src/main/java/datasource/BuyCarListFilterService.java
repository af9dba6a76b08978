package datasource;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import cn.callalin.drunkremind.android.model.CarInfo;
import rx.Single;

/** Lists the cars on sale that a filter and a search word keep, a page at a time (a null cursor asks for the first). */
public interface BuyCarListFilterService {

    Single<PagingResponse<CarInfo>> getCarList(FilterParam filterParam, String keyword, String cursor);
}
