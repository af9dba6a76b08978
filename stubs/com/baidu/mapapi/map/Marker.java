// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): a marker on the map,
// as the map keeps it; it can be changed after it is added.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private LatLng position;
    private BitmapDescriptor icon;
    private int zIndex;
    private Bundle extraInfo;
    private Point fixedPosition;

    Marker(BaiduMap map, MarkerOptions options) {
        super(map, options);
        this.position = options.position;
        this.icon = options.icon;
        this.zIndex = options.zIndex;
        this.extraInfo = options.extraInfo;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Point getFixedPosition() {
        return fixedPosition;
    }

    public void setFixedScreenPosition(Point point) {
        this.fixedPosition = point;
    }

    /**
     * Draws this marker above the others: nothing is drawn here, so it only lifts the order.
     */
    public void setToTop() {
        zIndex = Integer.MAX_VALUE;
    }
}
