package cn.callalin.android.mars.uicore.util;

/**
 * Converts coordinates from the GCJ-02 system (what the location service and the server give)
 * to the BD-09 system the map draws in. Every method takes longitude first.
 */
public class MapOffsetUtils {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static Point gcj02ToBd09(double lng, double lat) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new Point(z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006);
    }

    public static Point gcjToBaidu(double lng, double lat) {
        return gcj02ToBd09(lng, lat);
    }

    public static Point convert(double lng, double lat) {
        return gcj02ToBd09(lng, lat);
    }

    public static class Point {
        private final double lng;
        private final double lat;

        public Point(double lng, double lat) {
            this.lng = lng;
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public double getLat() {
            return lat;
        }
    }
}
