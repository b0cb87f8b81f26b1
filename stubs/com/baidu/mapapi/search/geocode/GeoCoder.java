// Stand-in for Baidu search SDK's GeoCoder. No map search service is reachable from here, so it
// answers, on the main thread, from what it is given and from the location that this machine is
// set to (system properties yiqidong.latitude, yiqidong.longitude, yiqidong.address,
// yiqidong.city, the same the location client stand-in reports):
// - geocode(city, address): the centre of a city or area that the server replacement's seed lists
//   (its cities and areas with igisx/igisy; setting yiqidong.seed, default stubs/server/seed.json),
//   named by the address (an area as "<city><area>", as the server's arealist names it) or by the
//   city; else the set location, for the set city (or an address in it); any other city is not found;
// - reverseGeoCode(point): the set address (also as the one nearby place) for a point within a
//   kilometre of the set location; any other point is not found.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
		LatLng centre = seedCentre(option.address, option.city);
		final GeoCodeResult result;
		if (centre != null) {
			result = new GeoCodeResult(centre, option.address);
		} else if (known != null && city != null && city.length() > 0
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

	/** The centre of the seed's city or area ("<city><area>") of the first of these names that it lists, or null. */
	private static LatLng seedCentre(String... names) {
		JSONObject seed;
		try {
			seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(System.getProperty("yiqidong.seed", "stubs/server/seed.json"))),
					StandardCharsets.UTF_8));
		} catch (IOException e) {
			return null;
		}
		List<JSONObject> cities = seed.getJSONArray("cities").toJavaList(JSONObject.class);
		List<JSONObject> areas = seed.getJSONArray("areas").toJavaList(JSONObject.class);
		Map<String, String> cityNames = new HashMap<String, String>();
		for (JSONObject c : cities) {
			cityNames.put(c.getString("cityid"), c.getString("cityname"));
		}
		for (String name : names) {
			for (JSONObject c : cities) {
				if (matches(name, c.getString("cityname"))) {
					return new LatLng(c.getDoubleValue("igisx"), c.getDoubleValue("igisy"));
				}
			}
			for (JSONObject a : areas) {
				if ((cityNames.get(a.getString("cityid")) + a.getString("areaname")).equals(name)) {
					return new LatLng(a.getDoubleValue("igisx"), a.getDoubleValue("igisy"));
				}
			}
		}
		return null;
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
