// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): converts between points of the
// map and of the screen; with no renderer, the map's target is the screen's origin at a fixed scale.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private static final double PIXELS_PER_DEGREE = 100000;
    private final LatLng origin;

    Projection(LatLng origin) {
        this.origin = origin == null ? new LatLng(0, 0) : origin;
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round((latLng.longitude - origin.longitude) * PIXELS_PER_DEGREE),
                (int) Math.round((origin.latitude - latLng.latitude) * PIXELS_PER_DEGREE));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(origin.latitude - point.y / PIXELS_PER_DEGREE,
                origin.longitude + point.x / PIXELS_PER_DEGREE);
    }
}
