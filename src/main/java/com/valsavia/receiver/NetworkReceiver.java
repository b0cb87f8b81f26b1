package com.valsavia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class NetworkReceiver extends BroadcastReceiver {
	
	public static int networkState = 0;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
			networkState = 1;
		}else{
			networkState = 2;
		}
	}
}
