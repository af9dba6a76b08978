// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): makes status changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }

    public static MapStatusUpdate zoomBy(float amount) {
        return new MapStatusUpdate(amount);
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(0f, zoom);
    }

    public static MapStatusUpdate zoomIn() {
        return new MapStatusUpdate(1f);
    }

    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate(-1f);
    }

    /**
     * Centres on the bounds; with no renderer to fit them into the view's size, the zoom stays
     * unset.
     */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int width, int height) {
        return new MapStatusUpdate(new MapStatus.Builder().target(bounds.getCenter()).build());
    }

    public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new MapStatusUpdate(new MapStatus.Builder().target(latLng).zoom(zoom).build());
    }
}
