/*
 * Runs simple alpha animations on a LinearLayout. It also writes a Bitmap as PNG under
 * AppPaths.imageDir and returns the file path for sharing.
 */
package com.valsavia.common;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.valsavia.context.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 渐隐渐现动画；把分享用的图片存成文件。
 */
public class AnimationUtil {

	public static void fadeIn(LinearLayout view, int duration) {
		AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(duration);
		// Made visible before animating so a hidden or gone view can fade in.
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
	}

	public static void fadeOut(LinearLayout view, int duration) {
		AlphaAnimation animation = new AlphaAnimation(1f, 0f);
		animation.setDuration(duration);
		// Fill-after keeps the view at zero alpha once done, but its visibility is unchanged, so
		// it still takes its layout space.
		animation.setFillAfter(true);
		view.startAnimation(animation);
	}

	/**
	 * 把图片存为图片目录下的 name.png，返回文件路径；失败时返回 null。
	 */
	public static String saveBitmap(String name, Bitmap bitmap) {
		File dir = new File(AppPaths.imageDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// An existing file with the same name is overwritten.
		File file = new File(dir, name + ".png");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Quality 100 has no effect for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
