package homepage;

import java.util.List;

import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * A stage-sale (down payment) tier of the buy-car list: its price range (in 10,000 yuan; both
 * ends unbounded for the "all" tier) and the cars whose brand logos it shows.
 */
public class ZalleVioItem {
    public int minPrice = Integer.MIN_VALUE;
    public int maxPrice = Integer.MAX_VALUE;
    public List<CarInfo> carList;
}
