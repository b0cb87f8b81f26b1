/*
 * Follows map panning. When a move starts it copies the map centre into the activity and opens the
 * side panel once. When a move ends at a different centre it schedules a reverse-geocode task 500
 * ms later.
 */
package com.valsavia.home;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.search.geocode.GeoCoder;

class HomeMapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {
	final HomeMapActivity activity;
	
	HomeMapStatusChangeListener(HomeMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {
		activity.latitude = mapStatus.target.latitude;
        activity.longitude = mapStatus.target.longitude;
        activity.hasLocated = true;
        if (!activity.sideOpen) {
            activity.showSidePanel();
            activity.sideOpen = true;
        }
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		activity.hasLocated = false;
	      // Compares the final centre with the one recorded at move start; the delayed task is
	      // scheduled only when either coordinate differs.
	      if (mapStatus.target.latitude != activity.latitude ||
	      		mapStatus.target.longitude != activity.longitude) {

	          if (activity.geoCoder == null) {
	          	// The geocoder is created the first time it is needed, and its results go to the
	          	// activity, which implements the result listener.
	          	activity.geoCoder = GeoCoder.newInstance();
	          	activity.geoCoder.setOnGetGeoCodeResultListener(activity);
	          }

	          HomeMapActivity.handler.postDelayed(new MapStatusReverseGeoTask(this, mapStatus), 500L);
	      }
	}

	@Override
	public void onMapStatusChange(MapStatus mapStatus) {
		
	}
}
