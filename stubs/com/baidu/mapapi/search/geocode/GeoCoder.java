// Stand-in for Baidu search SDK's GeoCoder. No map search service is reachable from here, so it
// answers, on the main thread, from what it is given and from the location that this machine is
// set to (system properties yiqidong.latitude, yiqidong.longitude, yiqidong.address,
// yiqidong.city, the same the location client stand-in reports):
// - geocode(city, address): the set location, for the set city (or an address in it); any other
//   city is not found;
// - reverseGeoCode(point): the set address (also as the one nearby place) for a point within a
//   kilometre of the set location; any other point is not found.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
	private static final double NEAR_METRES = 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;
	private boolean destroyed;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(GeoCodeOption option) {
		LatLng known = knownLocation();
		String city = System.getProperty("yiqidong.city");
		final GeoCodeResult result;
		if (known != null && city != null && city.length() > 0
				&& (matches(option.city, city) || (option.address != null && option.address.contains(city)))) {
			result = new GeoCodeResult(known, option.address);
		} else {
			result = new GeoCodeResult(null, option.address);
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		LatLng known = knownLocation();
		String address = System.getProperty("yiqidong.address");
		final ReverseGeoCodeResult result;
		if (option.location != null && known != null && address != null && address.length() > 0
				&& distance(option.location, known) <= NEAR_METRES) {
			PoiInfo poi = new PoiInfo();
			poi.name = address;
			poi.address = address;
			poi.location = known;
			List<PoiInfo> pois = new ArrayList<PoiInfo>();
			pois.add(poi);
			result = new ReverseGeoCodeResult(option.location, address, pois);
		} else {
			result = new ReverseGeoCodeResult(option.location, null, null);
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}

	/** City names match with or without the trailing 市. */
	private static boolean matches(String asked, String city) {
		if (asked == null) {
			return false;
		}
		String a = asked.endsWith("市") ? asked.substring(0, asked.length() - 1) : asked;
		String c = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
		return a.length() > 0 && a.equals(c);
	}

	private static LatLng knownLocation() {
		try {
			String lat = System.getProperty("yiqidong.latitude");
			String lng = System.getProperty("yiqidong.longitude");
			if (lat == null || lng == null) {
				return null;
			}
			return new LatLng(Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Great-circle distance in metres. */
	static double distance(LatLng a, LatLng b) {
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
				* Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
