/*
 * Empties three folders and keeps each folder itself: the image loader's cache folder, the app's
 * internal cache folder and its external cache folder.
 */
package com.valsavia.model.setting;

import android.content.Context;

import java.io.File;

/**
 * 清除缓存：图片缓存和程序的缓存文件夹
 */
class CacheCleaner {

	private CacheCleaner() {
	}

	static void clearCache(Context context) {
		// 图片缓存（与AppContext.initImageLoader同一目录）
		deleteContents(com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(context.getApplicationContext(), "mhyt/ImageCache"));
		deleteContents(context.getCacheDir());
		// getExternalCacheDir can return null when no external storage is mounted; deleteContents
		// then returns at once.
		deleteContents(context.getExternalCacheDir());
	}

	/** 删除目录下的所有文件和子目录，目录本身保留 */
	private static void deleteContents(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			// Subfolders are emptied first because File.delete fails on a non-empty directory.
			// Failed deletes are ignored.
			if (f.isDirectory()) {
				deleteContents(f);
			}
			f.delete();
		}
	}
}
