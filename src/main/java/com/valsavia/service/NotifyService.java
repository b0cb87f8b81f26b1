/*
 * Keeps one XMPP connection to a push server and turns incoming message packets into status-bar
 * notifications. Each start command rebuilds the connection, starts a background task for the
 * network setup, and attaches a message listener that is given the service so it can call
 * showNotification. The connection is static, so it is shared across service instances and
 * replaced rather than duplicated on restart. Notification sound and vibration follow two flags
 * stored in the notifyState preferences.
 */
package com.valsavia.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.StrictMode;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.valsavia.model.ballfriends.BallFriendsMainActivity;
import com.valsavia.model.sysinfo.NewsInfoActivity;
import com.valsavia.yiqidong.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;

public class NotifyService extends Service {
	private static String accountSuffix = "88888886@";

	/**
	 * Host and port come from JVM system properties, falling back to the local address and 5222,
	 * the usual XMPP client port.
	 */
	private static final String SERVER_HOST = System.getProperty("yiqidong.pushHost", "127.0.0.1");
	private static final int SERVER_PORT = Integer.getInteger("yiqidong.pushPort", 5222);
	private NotificationManager notificationManager;
	SharedPreferences prefs;
	public static XMPPConnection connection;
	private int notifyCount = 0;

	private int retryCount = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 建立连接并注册消息监听
		connect();
		// Must follow connect, since the listener is added to the connection object that connect
		// has just created.
		registerListener();
		return super.onStartCommand(intent, flags, startId);
	}

	@SuppressLint("NewApi")
	private void connect() {
		// Loaded here, so showNotification relies on connect having run before it.
		prefs = getSharedPreferences("notifyState", MODE_PRIVATE);
		// 设置连接对象
		ConnectionConfiguration config = new ConnectionConfiguration(
				SERVER_HOST, SERVER_PORT);
		config.d(true);
		// 不使用SSL进行加密
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.c(false);
		config.b(false);
		if (connection != null) {
			connection.disconnect(); // a restart (login, reconnect) replaces the old connection instead of adding one
		}
		// The connection is created here, but its network work is not done on this thread; the
		// task below receives the service and runs on its own thread.
		connection = new XMPPConnection(config);
		// 设置线程的StrictMode策略，违规时只记录日志
		if ("http://www.sports.example".equals("http://www.sports.example")) {
			// Network, disk-read and disk-write access on the current thread are only logged, not
			// blocked.
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
		}
		new Thread(new NotifyInitTask(this)).start();
	}

	private void registerListener() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		PacketTypeFilter filter = new PacketTypeFilter(
				Message.class);
		OpenfireMessageListener chatMessageListener = new OpenfireMessageListener(
				this);
		// Only Message packets reach the listener; other packet types are filtered out.
		connection.addPacketListener(chatMessageListener, filter);
	}

	/**
	 * Id 1 opens the news screen; any other id opens the friends screen with "from" and the
	 * notification type as extras. The id is also the notification id, so a later notification
	 * with the same id replaces the visible one.
	 */
	protected void showNotification(int id, String info, String ntf_type) {
		// 跳转至类的意图Intent
		Intent notifyIntent = new Intent(this, NewsInfoActivity.class);
		// 设置当前Intent的data数据为uri，用于区分不同类的Intent
		notifyIntent.setData(Uri.parse("custom://"
				+ System.currentTimeMillis()));
		// 清除该Activity之上的Activity，使其位于最前端
		notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent, FLAG_ONE_SHOT lets
		// it fire only once, and FLAG_IMMUTABLE stops the receiving side from altering it.
		PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0,
				notifyIntent, PendingIntent.FLAG_ONE_SHOT
						| PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// 跳转至类的意图Intent
		Intent notifyIntent2 = new Intent(this, BallFriendsMainActivity.class);
		notifyIntent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notifyIntent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		Bundle b = new Bundle();
		b.putString("from", "notify");
		b.putString("notifyType", ntf_type);
		notifyIntent2.putExtras(b);
		notifyIntent2.putExtra("notifyType", ntf_type);
		// A timestamp action makes each intent differ from earlier ones, so with request code 0 a
		// new pending intent is not merged with one still held by an older notification.
		notifyIntent2.setAction(String.valueOf(System.currentTimeMillis()));
		PendingIntent mPendingIntent2 = PendingIntent.getActivity(
				getApplicationContext(), 0, notifyIntent2,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// 定义NotificationManager
		NotificationManager mNotificationManager = (NotificationManager) this
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		Notification mNotification;
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this);

		// 设置小图标
		if (Build.VERSION.SDK_INT >= 21) {
			mBuilder.setSmallIcon(R.drawable.valsavia_logo);
		} else {
			mBuilder.setSmallIcon(R.drawable.valsavia_logo);
		}
		// 创建通知对象
		mNotification = mBuilder.build();
		// 点击状态栏的图标出现的提示信息设置
		if (id == 1) {
			mNotification = mBuilder.setContentTitle("17动").setContentText(info).setContentIntent(mPendingIntent).build();
		} else {
			mNotification = mBuilder.setContentTitle("17动").setContentText(info)
					.setContentIntent(mPendingIntent2).build();

		}
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;

		mNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
		// Both flags default to true when unset, and each of sound and vibration is enabled only
		// when its own flag is set, giving four combinations. For example, isSound true with
		// isShock false plays sound without vibration.
		if (prefs.getBoolean("isSound", true)
				&& prefs.getBoolean("isShock", true)) {
			mNotification.defaults |= Notification.DEFAULT_VIBRATE;
			mNotification.defaults |= Notification.DEFAULT_SOUND;
			Log.i("noti", "0");
		} else if (prefs.getBoolean("isSound", true)) {
			mNotification.defaults |= Notification.DEFAULT_SOUND;
			mNotification.vibrate = null;
			Log.i("noti", "1");
		} else if (prefs.getBoolean("isShock", true)) {
			mNotification.sound = null;
			mNotification.defaults |= Notification.DEFAULT_VIBRATE;
			Log.i("noti", "2");
		} else {
			mNotification.vibrate = null;
			mNotification.sound = null;
			Log.i("noti", "3");
		}

		// 发送该通知
		mNotificationManager.notify(id, mNotification);
	}

	/**
	 * Formats the current time in the device's default locale, with three spaces between the date
	 * and the time.
	 */
	final String getCurrentTime() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd   HH:mm:ss", Locale.getDefault());
		String date = sDateFormat.format(new Date(System
				.currentTimeMillis()));
		return date;
	}
}
