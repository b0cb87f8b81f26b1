/*
 * Horizontal row whose first child is the content and whose other children form the menu. The list
 * forwards touches to handleTouchEvent. That method scrolls the row with the finger within zero to
 * the menu width, and on release uses the Scroller to animate fully open or fully closed.
 * computeScroll advances that animation frame by frame.
 */
package com.valsavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 可左滑露出右边菜单的列表行：第一个子控件为内容，其后的子控件为菜单。
 * 列表把水平滑动的触摸交给 handleTouchEvent；松手时滑过菜单一半就展开，否则收回。
 */
public class SlideView extends LinearLayout {

	private final Scroller scroller;
	private float lastX;

	public SlideView(Context context) {
		super(context);
		scroller = new Scroller(context);
		setOrientation(HORIZONTAL);
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		setOrientation(HORIZONTAL);
	}

	/** 菜单宽度：第一个子控件之后各子控件的宽度之和 */
	private int menuWidth() {
		int width = 0;
		for (int i = 1; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				width += child.getWidth();
			}
		}
		return width;
	}

	public void handleTouchEvent(MotionEvent event) {
		// Raw screen x, so the row's own scrolling does not shift the coordinates being compared.
		float x = event.getRawX();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int target = getScrollX() + (int) (lastX - x);
			// Clamped so the row never scrolls past its menu. With a 200 px menu at scroll 50, a
			// 30 px move to the left gives 80.
			target = Math.max(0, Math.min(menuWidth(), target));
			scrollTo(target, 0);
			lastX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Past half the menu opens fully. With a 200 px menu, scroll 120 ends at 200 and
			// scroll 90 ends at 0.
			int end = getScrollX() > menuWidth() / 2 ? menuWidth() : 0;
			smoothScrollTo(end);
			break;
		default:
			break;
		}
	}

	/** 收回菜单 */
	public void shrink() {
		if (getScrollX() != 0) {
			smoothScrollTo(0);
		}
	}

	private void smoothScrollTo(int destX) {
		int dx = destX - getScrollX();
		// The animation takes 2 ms per pixel, so closing a 200 px menu takes 400 ms.
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx) * 2);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// Asks for another frame so computeScroll keeps running until the Scroller is done.
			postInvalidate();
		}
	}
}
