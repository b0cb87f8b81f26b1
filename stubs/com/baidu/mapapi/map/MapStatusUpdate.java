// Stand-in for Baidu map SDK's MapStatusUpdate: a change of the map's status (centre, zoom, both,
// or a box to fit), made by MapStatusUpdateFactory and applied by BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
	private final MapStatus status;
	private final LatLng target;
	private final Float zoom;
	private final LatLngBounds bounds;

	MapStatusUpdate(MapStatus status, LatLng target, Float zoom, LatLngBounds bounds) {
		this.status = status;
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
	}

	/** The status after this change, for a map view of the given size in pixels. */
	MapStatus applyTo(MapStatus current, int width, int height, float density) {
		if (status != null) {
			return new MapStatus(status.target != null ? status.target : current.target, status.zoom);
		}
		if (bounds != null) {
			float fitZoom = current.zoom;
			if (width > 0 && height > 0) {
				double[] ne = BaiduMap.project(bounds.northeast, 0, density);
				double[] sw = BaiduMap.project(bounds.southwest, 0, density);
				double spanX = Math.max(Math.abs(ne[0] - sw[0]), 1e-9);
				double spanY = Math.max(Math.abs(ne[1] - sw[1]), 1e-9);
				double scale = Math.min(width / spanX, height / spanY) * 0.9;
				fitZoom = (float) Math.max(BaiduMap.MIN_ZOOM, Math.min(BaiduMap.MAX_ZOOM, Math.log(scale) / Math.log(2)));
			}
			return new MapStatus(bounds.getCenter(), fitZoom);
		}
		return new MapStatus(target != null ? target : current.target, zoom != null ? zoom : current.zoom);
	}
}
