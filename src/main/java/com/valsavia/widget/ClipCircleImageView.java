/*
 * Crops a bitmap to the circle inside its centered square and shows the result on the view's
 * thread. setClippedBitmap clears the public isClipping flag once the image has been set.
 */
package com.valsavia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 把图片裁成圆形显示的 ImageView。裁剪期间 isClipping 为 true，裁好后经 setClippedBitmap 显示。
 */
public class ClipCircleImageView extends ImageView {

	public boolean isClipping = false;

	public ClipCircleImageView(Context context) {
		super(context);
	}

	public ClipCircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 取图片中间的正方形，裁成圆形 */
	public Bitmap clipBitmap(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		android.graphics.Matrix matrix = new android.graphics.Matrix();
		// Shifts the source so its centered square lines up with the output. A 300×200 bitmap
		// gives size 200 and a shift of −50 on x and 0 on y.
		matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		// Only pixels inside this circle of radius size/2 are painted; the rest of the ARGB_8888
		// output stays transparent.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}

	/** 在界面线程显示裁好的图片，并结束裁剪状态 */
	public static void setClippedBitmap(final ClipCircleImageView view, final Bitmap bitmap) {
		// post queues the update on the view's message queue, so this can be called from a worker
		// thread.
		view.post(new Runnable() {
			@Override
			public void run() {
				view.setImageBitmap(bitmap);
				view.isClipping = false;
			}
		});
	}
}
