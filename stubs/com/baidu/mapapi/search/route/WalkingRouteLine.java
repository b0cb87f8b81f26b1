// Stand-in for Baidu search SDK's WalkingRouteLine: only its step type is used (the app searches
// driving routes only).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

public class WalkingRouteLine {

	private WalkingRouteLine() {
	}

	public static class WalkingStep extends RouteStep {
		WalkingStep(RouteNode entrance, RouteNode exit, String instructions) {
			super(entrance, exit, instructions);
		}
	}
}
