// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): a change of
// the map's state, either a whole new state or a step in zoom.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;
    final float zoomBy;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
        this.zoomBy = 0;
    }

    MapStatusUpdate(float zoomBy) {
        this.status = null;
        this.zoomBy = zoomBy;
    }

    MapStatus applyTo(MapStatus current) {
        if (status != null) {
            return status;
        }
        if (current == null) {
            return new MapStatus(null, zoomBy, 0);
        }
        return new MapStatus(current.target, current.zoom + zoomBy, current.rotate);
    }
}
