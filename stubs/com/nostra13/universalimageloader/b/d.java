// Stand-in for Universal Image Loader's StorageUtils (shrunk name b.d): a(context, path) gives the
// app's own cache directory for images, under external storage when it is there and the app may
// write it, else under the app's cache directory.
package com.nostra13.universalimageloader.b;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

public class d {

	public static File a(Context context, String cacheDir) {
		File dir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
			dir = new File(Environment.getExternalStorageDirectory(), cacheDir);
		}
		if (dir == null || (!dir.exists() && !dir.mkdirs())) {
			dir = context.getCacheDir();
		}
		return dir;
	}
}
