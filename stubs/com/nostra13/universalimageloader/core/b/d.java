// Stand-in for Universal Image Loader's RoundedBitmapDisplayer under its shrunk name (core.b.d).
package com.nostra13.universalimageloader.core.b;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class d extends RoundedBitmapDisplayer {

	public d(int cornerRadiusPixels) {
		super(cornerRadiusPixels);
	}
}
