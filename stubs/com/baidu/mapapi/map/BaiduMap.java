// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): the map's state; it keeps what it is told to show and draws nothing.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private MapStatus mapStatus;
    private InfoWindow infoWindow;
    private final List<OverlayOptions> overlays = new ArrayList<>();

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        mapStatus = update.status;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }
}
