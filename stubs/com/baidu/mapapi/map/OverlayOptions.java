// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): what is drawn over the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
