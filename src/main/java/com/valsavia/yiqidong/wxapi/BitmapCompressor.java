/*
 * Encodes a bitmap as PNG into an in-memory byte array; PNG is lossless, so the quality value of
 * 100 has no effect.
 */
package com.valsavia.yiqidong.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享缩略图：图片转为 PNG 字节。
 */
public class BitmapCompressor {

	public static byte[] toByteArray(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		// Recycling happens only after compress has written the bytes, so with recycle true the
		// caller must not use the bitmap afterwards.
		if (recycle) {
			bitmap.recycle();
		}
		return out.toByteArray();
	}
}
