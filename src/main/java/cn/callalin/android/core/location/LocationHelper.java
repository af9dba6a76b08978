package cn.callalin.android.core.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Asks the device where it is: its best last known position from any provider that gives one
 * (the app must hold a location permission). The answer is kept in LocationCache.
 */
public final class LocationHelper {
    private LocationHelper() {
    }

    /** The device's position, or null when it has none (or no permission); answered at once, within any timeoutMs. */
    public static LocationInfo requestLocation(long timeoutMs) {
        Location best = lastKnownLocation(CallalinConfig.getContext());
        if (best == null) {
            return null;
        }
        LocationInfo info = new LocationInfo();
        info.setLatitude(best.getLatitude());
        info.setLongitude(best.getLongitude());
        LocationCache.setLocation(info);
        return info;
    }

    /** The device's newest last known position of any provider that gives one, or null (also without permission). */
    public static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }
}
