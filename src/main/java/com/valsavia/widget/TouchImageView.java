/*
 * ImageView that fits its image inside the view and lets the user pinch it between 1× and 3× of
 * that fit, dragging it while zoomed. The matrix scale is always baseScale times scale, and
 * fixTranslation keeps the translation inside the view. fitImage resets all of this whenever the
 * size or drawable changes. ExtendedViewPager reads canScrollHorizontally to decide when a drag
 * should turn the page instead.
 */
package com.valsavia.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、放大后可拖动的 ImageView（1 到 3 倍）。
 */
public class TouchImageView extends ImageView {

	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 3f;

	private final Matrix matrix = new Matrix();
	/**
	 * Buffer reused for every read of the matrix values, so touches allocate nothing.
	 */
	private final float[] values = new float[9];
	private final PointF last = new PointF();
	private ScaleGestureDetector scaleDetector;
	private float scale = 1f;
	private float baseScale = 1f;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		super.setClickable(true);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	/** 图片缩放到完整显示并居中 */
	private void fitImage() {
		Drawable drawable = getDrawable();
		int width = getWidth();
		int height = getHeight();
		// Returns early until the view has a size and the drawable has a known size. This covers
		// calls from setImageDrawable before layout.
		if (drawable == null || width == 0 || height == 0 || drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		float dw = drawable.getIntrinsicWidth();
		float dh = drawable.getIntrinsicHeight();
		// Takes the smaller ratio so the whole image fits. A 500×500 image in a 1000×800 view gets
		// 1.6, becomes 800×800 and is shifted 100 px right to center it.
		baseScale = Math.min(width / dw, height / dh);
		scale = 1f;
		matrix.reset();
		matrix.postScale(baseScale, baseScale);
		matrix.postTranslate((width - dw * baseScale) / 2f, (height - dh * baseScale) / 2f);
		setImageMatrix(matrix);
	}

	private float imageWidth() {
		Drawable drawable = getDrawable();
		return drawable == null ? 0 : drawable.getIntrinsicWidth() * baseScale * scale;
	}

	private float imageHeight() {
		Drawable drawable = getDrawable();
		return drawable == null ? 0 : drawable.getIntrinsicHeight() * baseScale * scale;
	}

	/** 把图片限制在控件内：比控件小时居中，比控件大时不露出空白 */
	private void fixTranslation() {
		matrix.getValues(values);
		float tx = values[Matrix.MTRANS_X];
		float ty = values[Matrix.MTRANS_Y];
		matrix.postTranslate(fix(tx, getWidth(), imageWidth()) - tx, fix(ty, getHeight(), imageHeight()) - ty);
	}

	private float fix(float trans, float viewSize, float contentSize) {
		if (contentSize <= viewSize) {
			return (viewSize - contentSize) / 2f;
		}
		// Clamps the translation between viewSize − contentSize and 0 so no gap shows. With a view
		// of 1000 and content of 1600, a translation of 100 becomes 0 and −700 becomes −600.
		return Math.min(0, Math.max(viewSize - contentSize, trans));
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		matrix.getValues(values);
		float x = values[Matrix.MTRANS_X];
		if (imageWidth() <= getWidth()) {
			return false;
		}
		if (direction < 0) {
			return x < 0;
		}
		// The 1 px margin absorbs float rounding, so an image panned fully to its right edge
		// reports that it cannot go further.
		return x + imageWidth() > getWidth() + 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first, so a pinch is detected before the drag logic below
		// runs.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			last.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scaleDetector.isInProgress() && scale > MIN_SCALE) {
				matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
				fixTranslation();
				setImageMatrix(matrix);
			}
			// Updated even when not dragging, so the first drag after a pinch starts from where
			// the finger is now instead of jumping.
			last.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			if (scale <= MIN_SCALE) {
				// A tap at fit size counts as a click on the view.
				performClick();
			}
			break;
		default:
			break;
		}
		return true;
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float factor = detector.getScaleFactor();
			float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
			// Recomputed so the matrix follows the clamped scale. At scale 2.8 with factor 1.2 the
			// target is capped at 3, so the matrix scales by 3/2.8 ≈ 1.07.
			factor = target / scale;
			scale = target;
			matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			fixTranslation();
			setImageMatrix(matrix);
			return true;
		}
	}
}
