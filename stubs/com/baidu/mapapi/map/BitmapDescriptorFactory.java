// Stand-in for Baidu map SDK's BitmapDescriptorFactory: fromResource(id) names an app drawable as a
// marker picture.
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
