/*
 * Sets static flags when broadcasts with one of two app-specific actions arrive, for other code to
 * poll.
 */
package com.valsavia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 未读消息接收器
 */
public class NewsReceiver extends BroadcastReceiver {
	/**
	 * 消息通知是否收到
	 */
	public static boolean newsReceived = false;
	/**
	 * 是否收到球友动态提示
	 */
	public static boolean friendsReceived = false;
	/**
	 * 消息类型
	 */
	public static String newsType = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Checking for null first avoids failing on broadcasts without an action. The flags are
		// only ever set here, never cleared, and newsType becomes null if the broadcast carries no
		// "type" extra.
		if (action != null && action.equals("com.valsavia.home.news.action")) {
			newsReceived = true;
			newsType = intent.getStringExtra("type");
		} else if (action != null
				&& action.equals("com.valsavia.home.friends.action")) {
			friendsReceived = true;
		}

	}
}
