// Stand-in for Baidu search SDK's RouteStep: one leg of a route, from its entrance to its exit, with
// the instructions for it (getEntrace is the SDK's own spelling).
package com.baidu.mapapi.search.core;

public class RouteStep {
	private final RouteNode entrance;
	protected final RouteNode exit;
	private final String instructions;

	protected RouteStep(RouteNode entrance, RouteNode exit, String instructions) {
		this.entrance = entrance;
		this.exit = exit;
		this.instructions = instructions;
	}

	public RouteNode getEntrace() {
		return entrance;
	}

	public String getInstructions() {
		return instructions;
	}
}
