// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): a point on the map.
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
