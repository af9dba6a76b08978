// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): the answer to a geocode of an
// address, which the app never starts.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
