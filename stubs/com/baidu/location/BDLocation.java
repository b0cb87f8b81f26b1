// Stand-in for Baidu location SDK's BDLocation: one location fix as the LocationClient stand-in
// reports it (coordinates, accuracy radius, and the address when the client's option asks for it).
// getLocType() tells a fix (TypeNetWorkLocation; the SDK's GPS, offline and cache fixes keep
// their codes) from a failure (TypeServerError, whose coordinates are Double.MIN_VALUE).
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeCacheLocation = 65;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeServerError = 167;

	private final int locType;
	private final double latitude;
	private final double longitude;
	private final float radius;
	private final String addrStr;
	private final String city;
	private final String cityCode;

	BDLocation(int locType, double latitude, double longitude, float radius, String addrStr, String city,
			String cityCode) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.addrStr = addrStr;
		this.city = city;
		this.cityCode = cityCode;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}
}
