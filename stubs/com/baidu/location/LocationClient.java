// Stand-in for Baidu location SDK's LocationClient. This machine has no GPS or Baidu location
// service: once started, the client reports to its listeners, on the main thread, the location
// named by the system properties yiqidong.latitude and yiqidong.longitude (and, when the option
// asks for the address, yiqidong.address, yiqidong.city and yiqidong.cityCode). Without them it
// reports a failed fix (BDLocation.TypeServerError).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = currentLocation();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(report);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	public boolean isStarted() {
		return started;
	}

	/** Asks for a fix now (only while started). */
	public void requestLocation() {
		if (started) {
			handler.removeCallbacks(report);
			handler.post(report);
		}
	}

	private BDLocation currentLocation() {
		Double latitude = number(System.getProperty("yiqidong.latitude"));
		Double longitude = number(System.getProperty("yiqidong.longitude"));
		if (latitude == null || longitude == null) {
			return new BDLocation(BDLocation.TypeServerError, Double.MIN_VALUE, Double.MIN_VALUE, 0f, null, null, null);
		}
		if (!option.isNeedAddress) {
			return new BDLocation(BDLocation.TypeNetWorkLocation, latitude, longitude, 0f, null, null, null);
		}
		return new BDLocation(BDLocation.TypeNetWorkLocation, latitude, longitude, 0f,
				System.getProperty("yiqidong.address"), System.getProperty("yiqidong.city"),
				System.getProperty("yiqidong.cityCode"));
	}

	private static Double number(String text) {
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		try {
			return Double.valueOf(text.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
