/*
 * Receives geocoder results for the venue map and writes a readable place into the activity's
 * address field. For either lookup, a null result or any error code shows a "not found" toast and
 * leaves the field unchanged.
 */
package com.valsavia.model.other;

import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.List;

class VenueGeoCoderListener implements OnGetGeoCoderResultListener {

	final VenueLocationActivity activity;
	
	VenueGeoCoderListener(VenueLocationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(activity, "抱歉，未能找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		// Reverse geocoding prefers the name of the first point of interest. It falls back to the
		// plain address when that list is null or empty.
		List<PoiInfo> list = result.getPoiList();
		if (list != null && !list.isEmpty()) {
			activity.addressEdit.setText(list.get(0).name);
		} else {
			activity.addressEdit.setText(result.getAddress());
		}
	}
	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(activity, "抱歉，未能找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		// A forward geocoding result only writes its address.
		activity.addressEdit.setText(result.getAddress());
	}
	
}
