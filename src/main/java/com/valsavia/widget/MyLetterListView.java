/*
 * Vertical index bar that draws ↑, A to Z and # in equal slots. Touching or sliding over it picks
 * the letter under the finger, colors it blue and tells the listener each time the letter changes.
 * Lifting the finger clears the choice.
 */
package com.valsavia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条：竖排 ↑、A–Z、#，手指按到哪个字母就通知监听。
 */
public class MyLetterListView extends View {

	/** 按到的字母改变时调用 */
	public interface OnLetterChangedListener {
		void onLetterChanged(String letter);
	}

	private static final String[] LETTERS = { "↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnLetterChangedListener listener;
	/**
	 * Index into LETTERS of the highlighted letter, or −1 while nothing is touched.
	 */
	private int chosen = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyLetterListView(Context context) {
		super(context);
		init();
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
	}

	public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		if (height == 0) {
			return;
		}
		float single = height / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosen ? Color.BLUE : Color.DKGRAY);
			// Each letter gets height/28 of the bar, with its baseline three quarters of the way
			// down its slot. At height 560 the slot is 20, so "A" (index 1) is drawn at y 35.
			canvas.drawText(LETTERS[i], width / 2f, single * i + single * 0.75f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			chosen = -1;
			invalidate();
			return true;
		}
		if (getHeight() == 0) {
			return true;
		}
		// Maps y to a slot. At height 560, y 100 gives 100/560×28 = 5, which is "E". Touches below
		// the bar give 28 or more and are ignored.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		// Moves within the same letter do not call the listener again; only a new letter does.
		if (index >= 0 && index < LETTERS.length && index != chosen) {
			chosen = index;
			if (listener != null) {
				listener.onLetterChanged(LETTERS[index]);
			}
			invalidate();
		}
		// Returns true for every event so the bar keeps getting the rest of the gesture.
		return true;
	}
}
