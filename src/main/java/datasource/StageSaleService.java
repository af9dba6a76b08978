package datasource;

import java.util.List;

import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import homepage.ZalleVioItem;
import rx.Single;

/** The stage-sale (down payment) tiers of the cars that a search word and a filter keep. */
public interface StageSaleService {

    Single<List<ZalleVioItem>> getStageSales(String keyword, FilterParam filterParam);
}
