// Stand-in for Universal Image Loader's ImageLoader (shrunk name core.d): a() gives the one
// instance, a(configuration) sets it up, displayImage loads an image URI into an ImageView.
// http(s) images are fetched on a background thread (through the disk cache when the options ask
// for it), local paths and file:// URIs are read from the file; the bitmap is set on the view on
// the main thread, unless the view was given another URI meanwhile. The options' placeholders
// show while loading, for an empty URI and when loading fails.
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class d {
	private static final String TAG = "ImageLoader";
	private static volatile d instance;

	private volatile e configuration;
	private final Map<ImageView, String> viewUris = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ExecutorService executor;

	/** getInstance */
	public static d a() {
		if (instance == null) {
			synchronized (d.class) {
				if (instance == null) {
					instance = new d();
				}
			}
		}
		return instance;
	}

	/** init: the first configuration given stays. */
	public synchronized void a(e config) {
		if (configuration == null) {
			configuration = config;
		}
	}

	public void displayImage(String uri, ImageView imageView) {
		displayImage(uri, imageView, null);
	}

	public void displayImage(final String uri, final ImageView imageView, DisplayImageOptions displayOptions) {
		final e config = configuration;
		final DisplayImageOptions options = displayOptions != null ? displayOptions
				: (config != null ? config.defaultOptions : new DisplayImageOptions.Builder().build());
		if (uri == null || uri.trim().length() == 0) {
			viewUris.remove(imageView);
			if (options.imageResForEmptyUri != 0) {
				imageView.setImageResource(options.imageResForEmptyUri);
			} else {
				imageView.setImageDrawable(null);
			}
			return;
		}
		viewUris.put(imageView, uri);
		if (options.cacheInMemory && config != null) {
			Bitmap cached = config.memoryCache.get(uri);
			if (cached != null && !cached.isRecycled()) {
				show(cached, imageView, options);
				return;
			}
		}
		if (options.imageResOnLoading != 0) {
			imageView.setImageResource(options.imageResOnLoading);
		}
		final int[] target = targetSize(imageView);
		executor().execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					bitmap = load(uri, options, config, target[0], target[1]);
				} catch (IOException | RuntimeException e) {
					Log.w(TAG, "can't load " + uri + ": " + e);
				}
				if (bitmap != null && options.cacheInMemory && config != null) {
					config.memoryCache.put(uri, bitmap);
				}
				final Bitmap result = bitmap;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!uri.equals(viewUris.get(imageView))) {
							return;
						}
						viewUris.remove(imageView);
						if (result != null) {
							show(result, imageView, options);
						} else if (options.imageResOnFail != 0) {
							imageView.setImageResource(options.imageResOnFail);
						}
					}
				});
			}
		});
	}

	private synchronized ExecutorService executor() {
		if (executor == null) {
			// FIFO is the only order the app asks for: loads run in the order they were asked.
			executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
			((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
		}
		return executor;
	}

	private static void show(Bitmap bitmap, ImageView imageView, DisplayImageOptions options) {
		if (options.displayer != null) {
			options.displayer.display(bitmap, imageView);
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}

	/** The size the decoded image should cover: the view's, or its layout's, or the screen's. */
	private static int[] targetSize(ImageView view) {
		DisplayMetrics metrics = view.getResources().getDisplayMetrics();
		int width = view.getWidth();
		int height = view.getHeight();
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (width <= 0 && params != null && params.width > 0) {
			width = params.width;
		}
		if (height <= 0 && params != null && params.height > 0) {
			height = params.height;
		}
		return new int[] { width > 0 ? width : metrics.widthPixels, height > 0 ? height : metrics.heightPixels };
	}

	private static Bitmap load(String uri, DisplayImageOptions options, e config, int width, int height) throws IOException {
		String lower = uri.toLowerCase();
		if (lower.startsWith("http://") || lower.startsWith("https://")) {
			if (options.cacheOnDisk && config != null) {
				File cached = config.diskCache.get(uri);
				if (cached != null) {
					return decodeFile(cached.getPath(), options, width, height);
				}
			}
			byte[] data = download(uri);
			if (options.cacheOnDisk && config != null) {
				config.diskCache.save(uri, data);
			}
			return decode(data, options, width, height);
		}
		String path = lower.startsWith("file://") ? Uri.parse(uri).getPath() : uri;
		return decodeFile(path, options, width, height);
	}

	private static byte[] download(String uri) throws IOException {
		String url = uri;
		for (int redirects = 0; ; redirects++) {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(20000);
			int code = connection.getResponseCode();
			if (code / 100 == 3 && redirects < 5 && connection.getHeaderField("Location") != null) {
				url = new URL(new URL(url), connection.getHeaderField("Location")).toString();
				connection.disconnect();
				continue;
			}
			if (code != HttpURLConnection.HTTP_OK) {
				connection.disconnect();
				throw new IOException("HTTP " + code);
			}
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				return out.toByteArray();
			} finally {
				connection.disconnect();
			}
		}
	}

	private static Bitmap decode(byte[] data, DisplayImageOptions options, int width, int height) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
		return BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions(bounds, options, width, height));
	}

	private static Bitmap decodeFile(String path, DisplayImageOptions options, int width, int height) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		return BitmapFactory.decodeFile(path, decodeOptions(bounds, options, width, height));
	}

	/** IN_SAMPLE_INT: the largest whole-number factor that still leaves the image covering the view. */
	private static BitmapFactory.Options decodeOptions(BitmapFactory.Options bounds, DisplayImageOptions options,
			int width, int height) {
		BitmapFactory.Options decode = new BitmapFactory.Options();
		decode.inPreferredConfig = options.bitmapConfig;
		if (bounds.outWidth > 0 && bounds.outHeight > 0) {
			decode.inSampleSize = Math.max(1, Math.min(bounds.outWidth / width, bounds.outHeight / height));
		}
		return decode;
	}
}
