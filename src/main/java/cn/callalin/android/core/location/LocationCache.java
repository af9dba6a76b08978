package cn.callalin.android.core.location;

/**
 * The last position the device gave (LocationHelper); null until it gave one.
 */
public final class LocationCache {
    private static volatile LocationInfo location;

    private LocationCache() {
    }

    public static LocationInfo getLocation() {
        return location;
    }

    static void setLocation(LocationInfo locationInfo) {
        location = locationInfo;
    }
}
