package city;

import cn.callalin.android.core.location.LocationCache;
import cn.callalin.android.core.location.LocationInfo;

/** The city the buy-car pages list cars for: the city of the user's last known location. */
public final class CityManager {
    private static final CityManager INSTANCE = new CityManager();

    private CityManager() {
    }

    public static CityManager getInstance() {
        return INSTANCE;
    }

    /** The city code of the last location fix; null before the first one. */
    public String getUserCityCode() {
        LocationInfo location = LocationCache.getLocation();
        return location == null ? null : location.getCityCode();
    }
}
