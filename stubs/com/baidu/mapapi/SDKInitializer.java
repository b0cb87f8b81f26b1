// Stand-in for Baidu map SDK's SDKInitializer (com.baidu.mapapi): the real one loads the native map
// engine and checks the app key over the network; the stand-in map needs neither, so
// initialize(context) has nothing to do.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
