// Stand-in for Universal Image Loader's size-limited memory cache (shrunk name a.b.a.c): keeps
// decoded bitmaps by image URI up to the given total size in bytes, dropping the least recently
// used first.
package com.nostra13.universalimageloader.a.b.a;

import android.graphics.Bitmap;
import android.util.LruCache;

public class c {
	private final LruCache<String, Bitmap> cache;

	public c(int maxSizeBytes) {
		cache = new LruCache<String, Bitmap>(maxSizeBytes) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public Bitmap get(String key) {
		return cache.get(key);
	}

	public void put(String key, Bitmap value) {
		cache.put(key, value);
	}
}
