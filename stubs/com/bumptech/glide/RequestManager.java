// Stand-in for Glide's RequestManager: load(url or path) starts a request for one image.
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {
	final Context context;

	RequestManager(Context context) {
		this.context = context;
	}

	public DrawableTypeRequest<String> load(String model) {
		return new DrawableTypeRequest<String>(model);
	}
}
