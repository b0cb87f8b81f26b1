// Stand-in for Universal Image Loader's DisplayImageOptions (com.nostra13.universalimageloader.core):
// how one image is shown (placeholders, caching, displayer, decoding). The app calls its Builder
// under both the real and the shrunk (one-letter) method names; both are here.
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class DisplayImageOptions {
	final int imageResOnLoading;
	final int imageResForEmptyUri;
	final int imageResOnFail;
	final boolean cacheInMemory;
	final boolean cacheOnDisk;
	final RoundedBitmapDisplayer displayer;
	final Bitmap.Config bitmapConfig;
	final ImageScaleType imageScaleType;

	protected DisplayImageOptions(Builder builder) {
		imageResOnLoading = builder.imageResOnLoading;
		imageResForEmptyUri = builder.imageResForEmptyUri;
		imageResOnFail = builder.imageResOnFail;
		cacheInMemory = builder.cacheInMemory;
		cacheOnDisk = builder.cacheOnDisk;
		displayer = builder.displayer;
		bitmapConfig = builder.bitmapConfig;
		imageScaleType = builder.imageScaleType;
	}

	public static class Builder {
		int imageResOnLoading;
		int imageResForEmptyUri;
		int imageResOnFail;
		boolean cacheInMemory;
		boolean cacheOnDisk;
		RoundedBitmapDisplayer displayer;
		Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
		ImageScaleType imageScaleType = ImageScaleType.IN_SAMPLE_INT;

		public Builder showImageOnLoading(int imageRes) {
			imageResOnLoading = imageRes;
			return this;
		}

		public Builder showImageForEmptyUri(int imageRes) {
			imageResForEmptyUri = imageRes;
			return this;
		}

		public Builder showImageOnFail(int imageRes) {
			imageResOnFail = imageRes;
			return this;
		}

		public Builder cacheInMemory(boolean cache) {
			cacheInMemory = cache;
			return this;
		}

		public Builder cacheOnDisk(boolean cache) {
			cacheOnDisk = cache;
			return this;
		}

		public Builder displayer(RoundedBitmapDisplayer displayer) {
			this.displayer = displayer;
			return this;
		}

		public Builder bitmapConfig(Bitmap.Config config) {
			bitmapConfig = config;
			return this;
		}

		public Builder imageScaleType(ImageScaleType type) {
			imageScaleType = type;
			return this;
		}

		public DisplayImageOptions build() {
			return new DisplayImageOptions(this);
		}

		/** Shrunk name of showImageOnLoading. */
		public Builder a(int imageRes) {
			return showImageOnLoading(imageRes);
		}

		/** Shrunk name of showImageForEmptyUri. */
		public Builder b(int imageRes) {
			return showImageForEmptyUri(imageRes);
		}

		/** Shrunk name of showImageOnFail. */
		public Builder c(int imageRes) {
			return showImageOnFail(imageRes);
		}

		/** Shrunk name of cacheInMemory. */
		public Builder a(boolean cache) {
			return cacheInMemory(cache);
		}

		/** Shrunk name of cacheOnDisk. */
		public Builder b(boolean cache) {
			return cacheOnDisk(cache);
		}

		/** Shrunk name of displayer. */
		public Builder a(RoundedBitmapDisplayer displayer) {
			return displayer(displayer);
		}

		/** Shrunk name of build. */
		public DisplayImageOptions a() {
			return build();
		}
	}
}
