/*
 * Small I/O helpers that copy a file in 8 KB chunks and read or write UTF-8 text in the app's
 * private files directory. Errors are swallowed: copy and write failures are only printed, and a
 * failed read returns "". Every stream goes through close, which ignores close errors.
 */
package com.valsavia.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具：复制文件，在应用私有目录读写文本缓存。
 */
public class FileUtil {

	/**
	 * 复制文件；append 为 true 时接在目标文件后面，否则覆盖。目标目录不存在时先建立。
	 */
	public static void copyFile(File source, File target, boolean append) {
		File dir = target.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(source);
			// With append false, an existing target is truncated first.
			out = new FileOutputStream(target, append);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(in);
			close(out);
		}
	}

	/** 把 content 写入应用私有目录下的 fileName */
	public static void writeFile(String fileName, String content, Context context) {
		OutputStream out = null;
		try {
			// MODE_PRIVATE replaces any existing content; null content leaves an empty file.
			out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			out.write((content == null ? "" : content).getBytes("UTF-8"));
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	/** 读应用私有目录下的 fileName，不存在时返回 "" */
	public static String readFile(String fileName, Context context) {
		InputStream in = null;
		try {
			in = context.openFileInput(fileName);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
			return bytes.toString("UTF-8");
		} catch (IOException e) {
			// A missing file throws FileNotFoundException, which is an IOException, so missing and
			// empty files both read as "".
			return "";
		} finally {
			close(in);
		}
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
