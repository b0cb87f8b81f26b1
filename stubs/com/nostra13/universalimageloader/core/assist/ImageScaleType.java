// Stand-in for Universal Image Loader's ImageScaleType: how a large image is scaled down while it is
// decoded. IN_SAMPLE_INT: by a whole-number factor, so that it still covers the view.
package com.nostra13.universalimageloader.core.assist;

public enum ImageScaleType {
	IN_SAMPLE_INT
}
