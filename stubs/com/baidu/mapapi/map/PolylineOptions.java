// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): a line through points of the
// map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;
    private List<Integer> textureIndex;
    private List<BitmapDescriptor> customTextureList;
    private int width;
    private int color;
    private int zIndex;
    private boolean dottedLine;

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolylineOptions textureIndex(List<Integer> textureIndex) {
        this.textureIndex = textureIndex;
        return this;
    }

    public PolylineOptions customTextureList(List<BitmapDescriptor> customTextureList) {
        this.customTextureList = customTextureList;
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions dottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }
}
