// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): the answer to a route search of
// a kind that the app never starts.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
