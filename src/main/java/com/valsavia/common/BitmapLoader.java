/*
 * Decodes a local image file at a power-of-two reduced size that still covers the view, then shows
 * it in the ImageView.
 */
package com.valsavia.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * 把本地图片文件显示到控件上（按控件大小缩小后解码）。
 */
public class BitmapLoader {

	private static final int MAX_SIZE = 800;

	public void loadImage(ImageView imageView, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int target = Math.max(imageView.getWidth(), imageView.getHeight());
		// Before layout the view reports 0, so 800 px is used instead.
		if (target <= 0) {
			target = MAX_SIZE;
		}
		int sample = 1;
		// Example: a 4000x3000 image with target 800 goes to sample 2, because 4000/4=1000 but
		// 3000/4=750 < 800; it decodes at 2000x1500. An unreadable file decodes to null and the
		// view is left alone.
		while (options.outWidth / (sample * 2) >= target && options.outHeight / (sample * 2) >= target) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
