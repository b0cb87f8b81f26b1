/*
 * Static shortcuts to the application context, its main-thread Handler and main thread id. These
 * let the rest of the code convert dp to pixels and run work on the main thread.
 */
package com.valsavia.common;

import android.content.Context;
import android.os.Handler;
import android.os.Process;

import com.valsavia.yiqidong.main.AppContext;

public class AppGlobals {
	public static Context getContext() {
		return AppContext.getInstance();
	}

	public static long getMainThreadId() {
		return AppContext.getTid();
	}

	public static int dipToPx(int dip) {
		Context context = getContext();
		float density = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating so the result rounds to nearest, e.g. 10 dp at density 2.75
		// gives 27.5 + 0.5 = 28 px.
		return (int) (dip * density + 0.5F);
	}

	public static Handler getMainHandler() {
		return AppContext.getMainHandler();
	}

	public static boolean postToMain(Runnable r) {
		return getMainHandler().post(r);
	}

	public static boolean isMainThread() {
		return Process.myTid() == getMainThreadId();
	}

	public static void runOnMainThread(Runnable r) {
		// Runs the task inline when already on the main thread, so it executes before this call
		// returns. Otherwise it queues the task on the main handler and ignores the post result.
		if (isMainThread()) {
			r.run();
		} else {
			postToMain(r);
		}
	}

}
