// Stand-in for Baidu location SDK's BDLocationListener (com.baidu.location): told each location
// fix that a LocationClient reports.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
