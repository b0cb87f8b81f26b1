/*
 * Keeps the venue point tied to the map centre. Each time a pan or zoom finishes, the new target
 * is stored on the activity and sent to its geocoder for reverse geocoding.
 */
package com.valsavia.model.other;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class VenueMapStatusListener implements BaiduMap.OnMapStatusChangeListener {

	final VenueLocationActivity activity;
	
	VenueMapStatusListener(VenueLocationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onMapStatusChangeStart(MapStatus status) {
		
	}
	
	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		// The start and in-progress callbacks do nothing, so geocoding runs once per finished
		// gesture rather than on every change.
		activity.venuePoint = status.target;
		activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(activity.venuePoint));
	}
	
	@Override
	public void onMapStatusChange(MapStatus status) {
		
	}
	
}
