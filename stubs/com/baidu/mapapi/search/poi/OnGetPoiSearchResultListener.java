// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): told what a place search found.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    // newer callbacks: a listener written for the older search API leaves them out
    default void onGetPoiDetailResult(PoiDetailSearchResult result) {
    }

    default void onGetPoiIndoorResult(PoiIndoorResult result) {
    }
}
