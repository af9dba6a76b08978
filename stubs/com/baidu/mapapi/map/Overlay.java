// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): one thing shown over the
// map, as the map keeps it.
package com.baidu.mapapi.map;

public class Overlay {
    private final BaiduMap map;
    final OverlayOptions options;

    Overlay(BaiduMap map, OverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        map.overlays.remove(this);
    }
}
