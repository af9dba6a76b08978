// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): a search outcome the code receives but never gets here.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
