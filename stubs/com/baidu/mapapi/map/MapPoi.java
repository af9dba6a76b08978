// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): a place of the map's own that
// a user taps.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {
    public String name;
    public LatLng position;
}
