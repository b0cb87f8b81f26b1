/*
 * Downloads an update APK in a background service and reports progress through notifications.
 * onStartCommand takes a ResAndroidVersion from the "appVersion" extra and starts a thread running
 * downloadApk. downloadApk streams the file into a temp file under the app's external files
 * directory, sending progress to progressHandler and failure codes to errorHandler. The cancelled
 * flag is set by onDestroy or on completion, and the download loop checks it before each read.
 */
package com.valsavia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.server.object.ResAndroidVersion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

public class UpdateService extends Service {
	Context context = this;
	Notification notification;
	NotificationManager notificationManager;
	// 下载文件的总大小
	private int totalLength;
	// 最后读取的长度
	int lastRead;
	// 已下载的长度
	private int downloaded;
	private int lastPercent;

	private ResAndroidVersion version;

	/**
	 * When true at the next loop check, the download stops and the partial file is deleted.
	 */
	private boolean cancelled;

	private File apkFile;

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		cancelled = false;
	}

	/**
	 * 外界请求Service开始任务时调用，如果Service已运行，不会多次调用onCreate()
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start that carries extras launches another download thread; a null intent, or one
		// without extras, starts nothing.
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				version = (ResAndroidVersion) bundle
						.getSerializable("appVersion");
				Thread downloadThread = new Thread(new UpdateDownloadTask(this));
				downloadThread.start();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 销毁
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelled = true;
	}

	/**
	 * 参数说明：
	 * 
	 * 1.icon:通知的图标一般都是要有的。
	 * 
	 * 2.tickerText:通知第一次出现在通知栏的文字
	 * 
	 * 3.when:通知产生的时间，会在通知信息里显示
	 * 
	 * Notification：状态栏通知
	 */
	@SuppressWarnings("deprecation")
	final void updateNotification(int type) {
		// Type 0 builds the ongoing in-progress notification. Type 1 builds the tap-to-install
		// notice and stops the service. Type 2 builds nothing new. Whatever is current is then
		// posted with the type as its id.
		switch (type) {
		case 0:
			long when = System.currentTimeMillis();
			notification = new Notification(R.drawable.valsavia_logo, "开始下载",
					when);
			notification.flags = Notification.FLAG_ONGOING_EVENT; // 点击后通知不消失

			RemoteViews contentView = new RemoteViews(getPackageName(),
					R.layout.notification_update);
			contentView.setTextViewText(R.id.fileName,
					"正在下载：" + version.getVersionname());
			notification.contentView = contentView;

			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					new Intent(), PendingIntent.FLAG_IMMUTABLE); // 点击后是否可跳转
			notification.contentIntent = contentIntent;

			break;
		case 1:
			when = System.currentTimeMillis();
			notification = new Notification(R.drawable.valsavia_logo, "下载完毕", when);
			notification.flags = Notification.FLAG_AUTO_CANCEL;

			// 下载完毕后点击安装
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			// From API 24 on, the file is shared through a FileProvider whose authority is the
			// package name plus ".update", because plain file URIs can't be passed to other apps
			// there. Older versions use a file URI.
			intent.setDataAndType(Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context, getPackageName() + ".update", apkFile)
					: Uri.fromFile(new File(apkFile.getAbsolutePath())),
					"application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			PendingIntent pendIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_IMMUTABLE);

			notification = new Notification.Builder(context)
					.setSmallIcon(R.drawable.valsavia_logo)
					.setTicker("下载完毕").setWhen(when)
					.setContentTitle("下载完成")
					.setContentText("文件已下载完毕,点击进行安装")
					.setContentIntent(pendIntent).setAutoCancel(true).build();

			// This runs from the progress handler after the download loop has already ended, so
			// stopping here cuts nothing short.
			stopSelf(); // 停掉服务自身
			cancelled = true;
			break;
		case 2:
			break;
		}
		notificationManager.notify(type, notification);
	}

	/**
	 * 下载并保存apk文件
	 */
	final void downloadApk() {
		InputStream is = null;
		FileOutputStream os = null;
		// Without mounted external storage nothing is downloaded, and the error handler gets code
		// 2.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			updateNotification(0);
			String url = version.getAndroidurl();
			totalLength = 0;
			lastRead = 0;
			downloaded = 0;
			lastPercent = 0;
			// Any IOException, whether from connecting or from reading, becomes code 1; a bad URL
			// or any other exception becomes code 0.
			try {
				URL uri = new URL(url);
				// 连接服务器
				URLConnection conn = uri.openConnection();
				conn.connect();
				// 获取文件总长度
				totalLength = conn.getContentLength();
				// 获取网络输入流
				is = conn.getInputStream();

				// 在SD卡上本应用自己的目录创建临时下载文件
				apkFile = File.createTempFile(version.getVersionname(), ".apk",
						getExternalFilesDir(null));
				// The temp file path is saved under "appVersion" in the "commonxxx" preferences
				// before any byte is written.
				SharedPreferences.Editor editor = getSharedPreferences("commonxxx", MODE_PRIVATE)
						.edit();
				editor.putString("appVersion",
						apkFile.getAbsolutePath());
				editor.commit();
				// 创建本地文件流
				os = new FileOutputStream(apkFile);
				// 接受字节数组
				byte[] buf = new byte[1024 * 1024];

				// 下载过程，如果取消或者下载完毕，会退出此循环
				while (!cancelled && (lastRead = is.read(buf)) > 0) {
					os.write(buf, 0, lastRead);
					downloaded += lastRead;
					sendProgress(0);
				}

				if (cancelled) {
					// 取消下载，通知进度条的任务已删除
					progressHandler.sendEmptyMessage(2);
					// 结束下载，删除新建的临时文件
					if (apkFile != null)
						apkFile.delete();
				} else {
					progressHandler.sendEmptyMessage(1);
				}

			} catch (MalformedURLException e2) {
				Message msg = errorHandler.obtainMessage();
				msg.what = 0; // 连接服务器错误
				errorHandler.sendMessage(msg);
			} catch (IOException e3) {
				Message msg = errorHandler.obtainMessage();
				msg.what = 1; // 文件不存在
				errorHandler.sendMessage(msg);
			} catch (Exception e) {
				Message msg = errorHandler.obtainMessage();
				msg.what = 0; // 连接服务器错误
				errorHandler.sendMessage(msg);
			} finally {
				// 关闭流
				try {
					if (os != null)
						os.close();
					if (is != null)
						is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			errorHandler.sendEmptyMessage(2); // SD卡不可用
		}
	}

	/**
	 * Created along with the service on the thread that builds it (the main thread for a service),
	 * so notification updates sent from the download thread are handled there.
	 */
	Handler progressHandler = new UpdateProgressHandler(this);

	public void sendProgress(int type) {
		// For example, 3 MB of 10 MB gives 30; with lastPercent at 28 this beats 29 and is sent,
		// while 29 would not be. Messages therefore go out at most every 2 points. An unknown
		// length of -1 makes the ratio negative, so no progress is ever sent.
		int download_tmp = (int) ((double) downloaded / totalLength * 100); // 已下载的比例
		if (download_tmp > lastPercent + 1) {
			// 每超过上次记录1%，才向主线程发送一个消息，以节省主线程消息队列空间。
			lastPercent = download_tmp;
			Message msg = progressHandler.obtainMessage();
			msg.what = type;
			msg.arg1 = lastPercent;
			progressHandler.sendMessage(msg);
		}
	}

	private Handler errorHandler = new UpdateErrorHandler(this);

	/**
	 * Uses binary units with one decimal: 1536 gives "1.5KB" and 5242880 gives "5.0MB". Sizes of 1
	 * TB or more give the error text instead.
	 */
	public static String formatSize(long size) {
		// 大小转换
		String fileSize_formated = "";
		DecimalFormat df = new DecimalFormat("##0.0");
		if (size < (1024 * 1024)) {
			fileSize_formated = df.format(size / 1024.0F) + "KB";
		} else if (size < (1024 * 1024 * 1024)) {
			fileSize_formated = df.format(size / 1024.0F / 1024.0F) + "MB";
		} else if (size < (1024L * 1024 * 1024 * 1024)) {
			fileSize_formated = df.format(size / 1024.0F / 1024.0F / 1024.0F)
					+ "GB";
		} else {
			fileSize_formated = "统计错误";
		}
		return fileSize_formated;
	}

}
