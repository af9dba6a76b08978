package location;

import cn.callalin.android.core.location.LocationCache;
import cn.callalin.android.core.location.LocationHelper;
import cn.callalin.android.core.location.LocationInfo;

import cn.callalin.android.core.utils.PreferenceUtils;

/**
 * Location helpers.
 */
public class CoordinateUtils {

    /**
     * The city code that the location service found from the device's IP address, or null when it
     * found none (no such lookup runs on this machine).
     */
    public static String getIpCityCode() {
        return PreferenceUtils.getString("location", "ip_city_code", null);
    }

    /** The device's position (blocking, for a worker thread), or null when it has none. */
    public static LocationInfo locate(long timeoutMs) {
        return LocationHelper.requestLocation(timeoutMs);
    }

    /** The position last found, or null before any was found. */
    public static LocationInfo getCurrentLocation() {
        return LocationCache.getLocation();
    }

    public static LocationInfo getLocationSync(long timeoutMs) {
        return locate(timeoutMs);
    }

    public static LocationInfo requestLocation(long timeoutMs) {
        return locate(timeoutMs);
    }

    /** A point as (longitude, latitude). */
    public static class Point2 {
        public final double longitude;
        public final double latitude;

        public Point2(double longitude, double latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }
    }
}
