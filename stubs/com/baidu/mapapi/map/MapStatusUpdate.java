// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): a change of
// the map's state, either a whole new state, a step in zoom or a zoom level.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;
    final float zoomBy;
    final float zoomTo;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
        this.zoomBy = 0;
        this.zoomTo = Float.NaN;
    }

    MapStatusUpdate(float zoomBy) {
        this(zoomBy, Float.NaN);
    }

    MapStatusUpdate(float zoomBy, float zoomTo) {
        this.status = null;
        this.zoomBy = zoomBy;
        this.zoomTo = zoomTo;
    }

    MapStatus applyTo(MapStatus current) {
        if (status != null) {
            return status;
        }
        if (current == null) {
            return new MapStatus(null, Float.isNaN(zoomTo) ? zoomBy : zoomTo, 0);
        }
        return new MapStatus(current.target, Float.isNaN(zoomTo) ? current.zoom + zoomBy : zoomTo, current.rotate);
    }
}
