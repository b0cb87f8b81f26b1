/*
 * Supplies the mask for MaskedImage: an anti-aliased, fully opaque black rounded rectangle the
 * size of the view. The corner radius comes from the RoundedCornersImage styleable when the view
 * is inflated from XML, and is 0 when it is built in code. In the layout editor both constructors
 * stop early, and createMask returns null.
 */
package com.valsavia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.valsavia.yiqidong.R;

/**
 * 将原始图片自定义为圆角
 */
public class RoundedCornersImage extends MaskedImage {

	/** 圆角<br> */
	private int cornerRadius = 3;

	public RoundedCornersImage(Context context) {
		super(context);
		if (isInEditMode())
			return;
		// A view built in code has square corners, because this overwrites the field default of 3.
		cornerRadius = 0;
	}

	public RoundedCornersImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode())
			return;
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornersImage);
		// Reads the first attribute of the styleable as pixels, defaulting to 0 when it is not
		// set.
		int radius = array.getDimensionPixelSize(0, 0);
		array.recycle();
		cornerRadius = radius;
	}

	@Override
	public Bitmap createMask() {
		if (isInEditMode())
			return null;

		// Uses the view's current size, so it needs a laid-out view: Bitmap.createBitmap rejects a
		// width or height of 0.
		Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mask);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFF000000);

		RectF rect = new RectF(0, 0, getWidth(), getHeight());
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

		return mask;
	}
}
