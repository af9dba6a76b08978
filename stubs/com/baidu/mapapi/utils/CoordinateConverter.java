// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): converts a point to Baidu's
// BD-09 coordinates; the national (GCJ-02, "COMMON") to BD-09 shift is computed for real.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    private CoordType from = CoordType.COMMON;
    private LatLng coord;

    public enum CoordType {
        COMMON
    }

    public CoordinateConverter from(CoordType from) {
        this.from = from;
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    public LatLng convert() {
        if (coord == null) {
            return null;
        }
        double x = coord.longitude;
        double y = coord.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
