// Stand-in for Baidu search SDK's TransitRouteResult: the answer of a transit search, which the
// app never starts.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {

	private TransitRouteResult() {
	}
}
