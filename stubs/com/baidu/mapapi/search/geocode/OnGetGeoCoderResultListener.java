// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): the callback of a geocode.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
