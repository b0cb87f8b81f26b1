// Stand-in for the driving route overlay of Baidu's map demo source (com.baidu.mapapi.overlayutil):
// shows a driving route as a start marker, a marker at each step and a terminal marker. Subclasses
// give the start and terminal pictures; without them, and at the steps, the map draws plain dots.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {
	private DrivingRouteLine routeLine;

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(DrivingRouteLine line) {
		routeLine = line;
	}

	public BitmapDescriptor getStartMarker() {
		return null;
	}

	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	@Override
	protected List<MarkerOptions> getOverlayOptions() {
		List<MarkerOptions> options = new ArrayList<MarkerOptions>();
		if (routeLine == null) {
			return options;
		}
		if (routeLine.getAllStep() != null) {
			for (DrivingRouteLine.DrivingStep step : routeLine.getAllStep()) {
				if (step.getEntrace() != null && step.getEntrace().getLocation() != null) {
					options.add(new MarkerOptions().position(step.getEntrace().getLocation()).zIndex(10));
				}
			}
		}
		if (routeLine.getStarting() != null && routeLine.getStarting().getLocation() != null) {
			options.add(new MarkerOptions().position(routeLine.getStarting().getLocation()).icon(getStartMarker()).zIndex(11));
		}
		if (routeLine.getTerminal() != null && routeLine.getTerminal().getLocation() != null) {
			options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation()).icon(getTerminalMarker()).zIndex(11));
		}
		return options;
	}
}
