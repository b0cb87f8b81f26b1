// Stand-in for Baidu map SDK's UiSettings: which map controls show. The stand-in map draws no compass.
package com.baidu.mapapi.map;

public final class UiSettings {
	boolean compassEnabled = true;

	UiSettings() {
	}

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}
}
