// Stand-in for Glide's entry point (com.bumptech.glide.Glide): with(context) gives the request
// manager from which the app loads an image URL or path into an ImageView.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

	public static RequestManager with(Context context) {
		return new RequestManager(context);
	}
}
