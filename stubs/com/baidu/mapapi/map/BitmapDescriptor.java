// Stand-in for Baidu map SDK's BitmapDescriptor: the picture of a marker, here an app drawable.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
