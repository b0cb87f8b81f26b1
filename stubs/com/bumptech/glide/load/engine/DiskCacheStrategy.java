// Stand-in for Glide's DiskCacheStrategy: whether a loaded image is kept on disk. Here every
// strategy but NONE keeps the downloaded file in the image loader's disk cache.
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
	ALL, NONE, SOURCE, RESULT
}
