// Stand-in for Baidu search SDK's PoiInfo: a named place found near a point.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public String name;
	public String address;
	public LatLng location;

	public PoiInfo() {
	}
}
