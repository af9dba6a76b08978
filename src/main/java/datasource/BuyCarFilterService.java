package datasource;

import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import rx.Single;

/** Counts the cars on sale that a filter and a search word keep. */
public interface BuyCarFilterService {

    Single<Integer> getFilterCount(FilterParam filterParam, String keyword);
}
