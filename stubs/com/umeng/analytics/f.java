// Stand-in for UMeng analytics' MobclickAgent under its shrunk name (f): a(page) = onPageStart,
// b(page) = onPageEnd, b(context) = onResume, a(context) = onPause. Nothing is counted or sent.
package com.umeng.analytics;

import android.content.Context;

public class f {

	public static void a(String pageName) {
	}

	public static void b(String pageName) {
	}

	public static void b(Context context) {
	}

	public static void a(Context context) {
	}
}
