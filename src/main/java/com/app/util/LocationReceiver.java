/*
 * Handles each fix from the Baidu location client. A fix of GPS, network, offline or cache type
 * updates the shared coordinates, address and city in AppContext. Null or any other type counts as
 * failure. Either way, the result then goes to whichever BaseActivity callbacks are set.
 */
package com.app.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BaseActivity;

/**
 * 定位结果：写入 AppContext 的经纬度、地址和城市，再告诉等待定位的界面（BaseActivity 的回调）。
 * 定位失败时城市为提示文字"定位失败,点击刷新重新定位！"，地址为空。
 */
public class LocationReceiver implements BDLocationListener {

	public static final String LOCATION_FAILED = "定位失败,点击刷新重新定位！";

	private final LocationClient locationClient;

	public LocationReceiver(LocationClient locationClient) {
		this.locationClient = locationClient;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Any other location type, such as an error code, is treated as a failed fix.
		if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
				|| location.getLocType() == BDLocation.TypeNetWorkLocation
				|| location.getLocType() == BDLocation.TypeOffLineLocation
				|| location.getLocType() == BDLocation.TypeCacheLocation)) {
			AppContext.latitude = location.getLatitude();
			AppContext.longitude = location.getLongitude();
			// getAddrStr is stored as given and may be null; only the city is forced to a non-null
			// string.
			AppContext.address = location.getAddrStr();
			AppContext.cityCode = location.getCity() == null ? "" : location.getCity();
		} else {
			// Failure leaves latitude and longitude at their previous values, so readers keep
			// seeing the last good position.
			AppContext.address = "";
			AppContext.cityCode = LOCATION_FAILED;
		}
		String address = AppContext.address;
		if (BaseActivity.callback != null) {
			BaseActivity.callback.onResult(address);
		}
		// homeCallBack gets the city rather than the address, and after a failure that is the
		// prompt text.
		if (BaseActivity.homeCallBack != null) {
			BaseActivity.homeCallBack.onResult(AppContext.cityCode);
		}
		if (BaseActivity.locationCity != null) {
			BaseActivity.locationCity.onResult(address);
		}
	}
}
