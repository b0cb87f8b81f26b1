// Stand-in for Universal Image Loader's RoundedBitmapDisplayer: shows a loaded bitmap with
// rounded corners of the given radius in pixels.
package com.nostra13.universalimageloader.core.display;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

public class RoundedBitmapDisplayer {
	protected final int cornerRadius;

	public RoundedBitmapDisplayer(int cornerRadiusPixels) {
		this.cornerRadius = cornerRadiusPixels;
	}

	/** Sets the bitmap on the view, its corners rounded. */
	public void display(Bitmap bitmap, ImageView imageView) {
		RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), bitmap);
		drawable.setCornerRadius(cornerRadius);
		imageView.setImageDrawable(drawable);
	}
}
