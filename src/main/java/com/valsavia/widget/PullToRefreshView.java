/*
 * Vertical LinearLayout that treats a downward drag as a pull. It records where the touch went
 * down, and on release more than 80 dp lower it posts a PullRefreshTask built with this view.
 */
package com.valsavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 下拉刷新的容器：手指向下拉过 80dp 后松开，就发出全部刷新（PullRefreshTask）。
 */
public class PullToRefreshView extends LinearLayout {

	private float downY;

	public PullToRefreshView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			// Returning true claims the gesture, so the matching ACTION_UP is delivered here.
			return true;
		case MotionEvent.ACTION_UP:
			// The threshold is 80 dp in pixels; at density 2 the finger must move down more than
			// 160 px.
			if (event.getY() - downY > 80 * getResources().getDisplayMetrics().density) {
				post(new PullRefreshTask(this));
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
