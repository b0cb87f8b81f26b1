// Stand-in for Universal Image Loader's disk cache (shrunk name a.a.a.c, built on a directory):
// keeps downloaded image files in that directory, one file per image URI. The image loader's
// configuration hands it the file name generator and, if it names them, a size and a file count
// that the directory is kept within (oldest files go first).
package com.nostra13.universalimageloader.a.a.a;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

public class c {
	private final File cacheDir;
	private com.nostra13.universalimageloader.a.a.b.c fileNameGenerator = new com.nostra13.universalimageloader.a.a.b.c();
	private long maxSize;
	private int maxFileCount;

	public c(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public void setLimits(com.nostra13.universalimageloader.a.a.b.c generator, long maxSize, int maxFileCount) {
		if (generator != null) {
			fileNameGenerator = generator;
		}
		this.maxSize = maxSize;
		this.maxFileCount = maxFileCount;
	}

	/** The cached file of this URI, or null if it is not cached. */
	public File get(String imageUri) {
		File file = new File(cacheDir, fileNameGenerator.generate(imageUri));
		return file.exists() ? file : null;
	}

	/** Stores the image bytes of this URI and returns the file, or null if it can't be written. */
	public synchronized File save(String imageUri, byte[] data) {
		if (!cacheDir.exists() && !cacheDir.mkdirs()) {
			return null;
		}
		File file = new File(cacheDir, fileNameGenerator.generate(imageUri));
		File tmp = new File(cacheDir, file.getName() + ".tmp");
		try (OutputStream out = new FileOutputStream(tmp)) {
			out.write(data);
		} catch (IOException e) {
			tmp.delete();
			return null;
		}
		if (!tmp.renameTo(file)) {
			tmp.delete();
			return null;
		}
		trim();
		return file;
	}

	private void trim() {
		File[] files = cacheDir.listFiles();
		if (files == null || (maxSize <= 0 && maxFileCount <= 0)) {
			return;
		}
		Arrays.sort(files, Comparator.comparingLong(File::lastModified));
		long size = 0;
		for (File f : files) {
			size += f.length();
		}
		int count = files.length;
		for (File f : files) {
			boolean tooMany = maxFileCount > 0 && count > maxFileCount;
			boolean tooBig = maxSize > 0 && size > maxSize;
			if (!tooMany && !tooBig) {
				break;
			}
			long len = f.length();
			if (f.delete()) {
				count--;
				size -= len;
			}
		}
	}
}
