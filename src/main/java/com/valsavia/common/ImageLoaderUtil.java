/*
 * Thin wrappers over the Universal Image Loader singleton, which must be initialised before any
 * call.
 */
package com.valsavia.common;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 网络图片加载：交给 AppContext 启动时配置好的图片加载器（ImageLoader）。
 */
public class ImageLoaderUtil {

	public static void displayImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}

	public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	/**
	 * Same call as displayImage(url, imageView), with the arguments in the other order.
	 */
	public static void displayImageWithListener(ImageView imageView, String url) {
		displayImage(url, imageView);
	}
}
