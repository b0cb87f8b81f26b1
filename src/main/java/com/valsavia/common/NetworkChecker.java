/*
 * Asks AppContext whether a network is available, shows a short toast when it is not, and returns
 * that flag so callers can simply stop on false.
 */
package com.valsavia.common;

import android.app.Activity;
import android.widget.Toast;

import com.valsavia.yiqidong.main.AppContext;

/**
 * 检查网络，没有网络时提示。
 */
public class NetworkChecker {

	private Activity activity;

	public NetworkChecker(Activity activity) {
		this.activity = activity;
	}

	public boolean checkNetwork() {
		boolean available = ((AppContext) activity.getApplication()).isNetworkAvailable();
		if (!available) {
			Toast.makeText(activity, "网络异常，请检查网络设置", Toast.LENGTH_SHORT).show();
		}
		return available;
	}
}
