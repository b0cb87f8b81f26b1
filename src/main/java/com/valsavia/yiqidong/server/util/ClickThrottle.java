/*
 * Flags a click as a repeat when it has the same key as the last accepted click and comes within
 * 800 ms, using static state shared by all callers.
 */
package com.valsavia.yiqidong.server.util;

public class ClickThrottle {
	private static boolean busy = false;
	private static int lastClickKey;
	private static long lastClickTime;
	
	public static boolean isRepeatClick(int key) {
		boolean ret = false;
		long curTimes = System.currentTimeMillis();

		// Repeats leave the stored time unchanged. With key 5, a click at 0 ms passes, one at 500
		// ms is a repeat, and one at 900 ms passes.
		if (lastClickKey != key || (curTimes - lastClickTime >= 800)) {
			lastClickKey = key;
			lastClickTime = curTimes;
		} else {
			ret = true;
		}

		return ret;
	}
}
