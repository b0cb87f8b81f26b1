/*
 * ViewPager that asks a TouchImageView whether it can still pan before turning the page. A zoomed
 * image is dragged first, and paging starts only once it reaches its edge.
 */
package com.valsavia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 显示 TouchImageView 的 ViewPager：图片放大后先在图片里拖动，拖到边上才翻页。
 */
public class ExtendedViewPager extends ViewPager {

	public ExtendedViewPager(Context context) {
		super(context);
	}

	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v instanceof TouchImageView) {
			// Passes −dx as the direction, the same sign ViewPager uses with its children; true
			// makes the pager leave the drag to the image.
			return ((TouchImageView) v).canScrollHorizontally(-dx);
		}
		return super.canScroll(v, checkV, dx, x, y);
	}
}
