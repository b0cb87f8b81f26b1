// Stand-in for Universal Image Loader's DisplayImageOptions under its shrunk name (core.c_2), with
// its Builder (c_2.a_2). It is the same thing as DisplayImageOptions, so it extends it and the
// image loader takes both.
package com.nostra13.universalimageloader.core;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class c_2 extends DisplayImageOptions {

	c_2(a_2 builder) {
		super(builder);
	}

	/** DisplayImageOptions.Builder under its shrunk name; every setter keeps this type. */
	public static class a_2 extends DisplayImageOptions.Builder {

		@Override
		public a_2 a(int imageRes) {
			super.a(imageRes);
			return this;
		}

		@Override
		public a_2 b(int imageRes) {
			super.b(imageRes);
			return this;
		}

		@Override
		public a_2 c(int imageRes) {
			super.c(imageRes);
			return this;
		}

		@Override
		public a_2 a(boolean cache) {
			super.a(cache);
			return this;
		}

		@Override
		public a_2 b(boolean cache) {
			super.b(cache);
			return this;
		}

		@Override
		public a_2 a(RoundedBitmapDisplayer displayer) {
			super.a(displayer);
			return this;
		}

		@Override
		public c_2 a() {
			return new c_2(this);
		}
	}
}
