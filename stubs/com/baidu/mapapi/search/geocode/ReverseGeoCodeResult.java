// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): the answer to a reverse
// geocode, the address found at a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private String address;

    public String getAddress() {
        return address;
    }
}
