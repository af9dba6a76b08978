// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): the point a reverse geocode
// asks about.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    private LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
