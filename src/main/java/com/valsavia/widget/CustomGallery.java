/*
 * Gallery subclass that adds nothing to Gallery; the annotation suppresses warnings about the
 * deprecated Gallery class.
 */
package com.valsavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 横向滑动选择的 Gallery（日期条）。
 */
@SuppressWarnings("deprecation")
public class CustomGallery extends Gallery {

	public CustomGallery(Context context) {
		super(context);
	}

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
