// Stand-in for Baidu search SDK's WalkingRouteResult: the answer of a walking search, which the
// app never starts.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {

	private WalkingRouteResult() {
	}
}
