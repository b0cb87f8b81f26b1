/*
 * Singleton uncaught-exception handler. After init gives it a context, a crash becomes a text
 * report (time, device model, SDK level and stack trace). The report is saved in the app files
 * directory and passed to the feedback page, and then the process is killed. Without a context,
 * the crash goes to the handler recorded by init, if there is one.
 */
package com.valsavia.common;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.valsavia.model.setting.SuggestSendActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把崩溃报告存到应用目录的 crash.log，并打开意见反馈页（errorInfo 为报告内容）。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String CRASH_FILE = "crash.log";

	private static CrashHandler instance;

	/**
	 * Both fields are set by init; until then context is null and uncaughtException takes the
	 * fallback path.
	 */
	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Skipping itself keeps this handler from being recorded as its own fallback if init runs
		// after it was installed.
		if (current != this) {
			defaultHandler = current;
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (context == null) {
			if (defaultHandler != null) {
				defaultHandler.uncaughtException(thread, ex);
			}
			return;
		}
		// Any failure while reporting is caught so the process is still killed below.
		try {
			String report = buildReport(ex);
			saveReport(report);
			Intent intent = new Intent(context, SuggestSendActivity.class);
			intent.putExtra("errorInfo", report);
			// NEW_TASK is required to start from a non-Activity context; CLEAR_TASK drops the
			// crashed task's pages.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private String buildReport(Throwable ex) {
		StringWriter writer = new StringWriter();
		PrintWriter printer = new PrintWriter(writer);
		printer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
		printer.println("model=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT);
		ex.printStackTrace(printer);
		printer.flush();
		return writer.toString();
	}

	private void saveReport(String report) {
		FileOutputStream out = null;
		try {
			// The file is not opened in append mode, so each crash replaces the previous report.
			out = new FileOutputStream(new File(context.getFilesDir(), CRASH_FILE));
			out.write(report.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
