// Stand-in for Universal Image Loader's ImageLoaderConfiguration (shrunk name core.e) and its
// Builder (e.a_2): the caches, the order of waiting loads and the default display options that
// the image loader (core.d) is set up with.
package com.nostra13.universalimageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class e {
	final Context context;
	final com.nostra13.universalimageloader.a.b.a.c memoryCache;
	final com.nostra13.universalimageloader.a.a.a.c diskCache;
	final QueueProcessingType processingType;
	final DisplayImageOptions defaultOptions;

	e(a_2 builder) {
		context = builder.context;
		if (builder.memoryCache != null) {
			memoryCache = builder.memoryCache;
		} else if (builder.memoryCacheSize > 0) {
			memoryCache = new com.nostra13.universalimageloader.a.b.a.c(builder.memoryCacheSize);
		} else {
			memoryCache = new com.nostra13.universalimageloader.a.b.a.c((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8));
		}
		diskCache = builder.diskCache != null ? builder.diskCache
				: new com.nostra13.universalimageloader.a.a.a.c(context.getCacheDir());
		diskCache.setLimits(builder.fileNameGenerator, builder.diskCacheSize, builder.diskCacheFileCount);
		processingType = builder.processingType;
		defaultOptions = builder.defaultOptions != null ? builder.defaultOptions : new DisplayImageOptions.Builder().build();
	}

	/** ImageLoaderConfiguration.Builder under its shrunk name. */
	public static class a_2 {
		final Context context;
		com.nostra13.universalimageloader.a.b.a.c memoryCache;
		int memoryCacheSize;
		com.nostra13.universalimageloader.a.a.a.c diskCache;
		com.nostra13.universalimageloader.a.a.b.c fileNameGenerator;
		long diskCacheSize;
		int diskCacheFileCount;
		QueueProcessingType processingType = QueueProcessingType.FIFO;
		DisplayImageOptions defaultOptions;
		boolean denyCacheImageMultipleSizesInMemory;

		public a_2(Context context) {
			this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}

		/**
		 * denyCacheImageMultipleSizesInMemory: one bitmap per image in memory. The memory cache here
		 * keys by image URI only, so this always holds.
		 */
		public a_2 a() {
			denyCacheImageMultipleSizesInMemory = true;
			return this;
		}

		/** memoryCache */
		public a_2 a(com.nostra13.universalimageloader.a.b.a.c cache) {
			memoryCache = cache;
			return this;
		}

		/** memoryCacheSize: used when no memory cache is given. */
		public a_2 a(int sizeBytes) {
			memoryCacheSize = sizeBytes;
			return this;
		}

		/** diskCacheSize */
		public a_2 b(int sizeBytes) {
			diskCacheSize = sizeBytes;
			return this;
		}

		/** diskCacheFileCount */
		public a_2 c(int fileCount) {
			diskCacheFileCount = fileCount;
			return this;
		}

		/** diskCacheFileNameGenerator */
		public a_2 a(com.nostra13.universalimageloader.a.a.b.c generator) {
			fileNameGenerator = generator;
			return this;
		}

		/** tasksProcessingOrder */
		public a_2 a(QueueProcessingType type) {
			processingType = type;
			return this;
		}

		/** defaultDisplayImageOptions */
		public a_2 a(DisplayImageOptions options) {
			defaultOptions = options;
			return this;
		}

		/** diskCache */
		public a_2 a(com.nostra13.universalimageloader.a.a.a.c cache) {
			diskCache = cache;
			return this;
		}

		/** build */
		public e b() {
			return new e(this);
		}
	}
}
