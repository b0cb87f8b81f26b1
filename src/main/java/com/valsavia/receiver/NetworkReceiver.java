/*
 * On each connectivity broadcast, records in a static field whether Wi-Fi is connected, for other
 * code to read.
 */
package com.valsavia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkReceiver extends BroadcastReceiver {
	
	/**
	 * Holds 0 until the first broadcast arrives, then 1 while Wi-Fi is connected and 2 otherwise,
	 * including when only mobile data is up.
	 */
	public static int networkState = 0;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiInfo != null && wifiInfo.isConnected()) {
			networkState = 1;
		}else{
			networkState = 2;
		}
	}
}
