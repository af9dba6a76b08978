/*
 * Small helpers for Baidu map coordinates: comparing two points and converting common coordinates
 * into Baidu's system.
 */
package cn.callalin.android.mars.refactor.business.voice.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

public class LocationUtils {

    private LocationUtils() {
    }

    /**
     * If either side is null, the result is false. Equality is exact on doubles, so points that
     * differ in the last digit count as different.
     */
    public static boolean isSameLocation(LatLng left, LatLng right) {
        if (left == null || right == null) {
            return false;
        }
        return left.latitude == right.latitude && left.longitude == right.longitude;
    }

    /**
     * A null input returns null; otherwise a new converter maps the point from the COMMON
     * coordinate type.
     */
    public static LatLng toBaiduCoordinate(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(latLng);
        return converter.convert();
    }
}
