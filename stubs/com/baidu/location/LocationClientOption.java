// Stand-in for Baidu location SDK's LocationClientOption: how a LocationClient reports. Of these,
// the stand-in acts on the scan span (a span of 1000 ms or more repeats the report at that
// interval, a shorter one reports once per start/request) and on whether the address is wanted.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	boolean openGps;
	String coorType;
	int scanSpan;
	boolean isNeedAddress;
	LocationMode locationMode = LocationMode.Hight_Accuracy;

	public LocationClientOption() {
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public void setLocationMode(LocationMode mode) {
		this.locationMode = mode;
	}
}
