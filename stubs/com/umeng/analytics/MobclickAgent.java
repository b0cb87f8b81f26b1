// Stand-in for UMeng analytics' MobclickAgent (com.umeng.analytics): counts screen visits and sends
// them to UMeng; here nothing is counted or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
