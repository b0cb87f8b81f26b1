/*
 * Rotates a view about the Y axis through a 3D Camera over 400 ms, pivoting on a fixed point and
 * pushing the view away from the viewer mid-turn. The Camera is created in initialize, so
 * applyTransformation relies on the framework calling initialize first. An optional listener
 * receives each frame's interpolated time before the matrix is computed.
 */
package com.valsavia.common;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {

	private final boolean reverse;
	private final float pivotX;
	private final float pivotY;
	private Camera camera;
	private AnimationProgressListener listener;

	public void setListener(AnimationProgressListener listener) {
		this.listener = listener;
	}

	public void initialize(int parentWidth, int parentHeight, int width,
			int height) {
		super.initialize(parentWidth, parentHeight, width, height);
		this.camera = new Camera();
	}

	protected void applyTransformation(float interpolatedTime,
			Transformation t) {
		if (this.listener != null)
			this.listener.onProgress(interpolatedTime);
		float startDegrees = 0.0F;
		float endDegrees = 0.0F;
		if (this.reverse) {
			startDegrees = 0.0F;
			endDegrees = 180.0F;
		} else if (!this.reverse) {
			startDegrees = 360.0F;
			endDegrees = 180.0F;
		}
		float degrees = startDegrees
				+ interpolatedTime * (endDegrees - startDegrees);
		// Past the midpoint the angle is shifted by 180 so the view faces forward again instead of
		// showing mirrored. With reverse at t=0.75, 135 becomes -45; without reverse, 360-135=225
		// becomes 45.
		if (interpolatedTime > 0.5F)
			degrees -= 180.0F;
		float inter_depth = interpolatedTime;
		// Depth rises linearly from 0 to 155 at t=0.5 and falls back to 0 at both ends, so the
		// view recedes most while it is edge-on.
		float depthZ = 310.0F * (0.5F - Math.abs(inter_depth - 0.5F));
		Matrix matrix = t.getMatrix();
		this.camera.save();
		this.camera.translate(0.0F, 0.0F, depthZ);
		this.camera.rotateY(degrees);
		this.camera.getMatrix(matrix);
		this.camera.restore();
		// Moving the pivot to the origin before the rotation and back after it makes the turn
		// happen about (pivotX, pivotY) instead of the view's top-left corner.
		matrix.preTranslate(-this.pivotX, -this.pivotY);
		matrix.postTranslate(this.pivotX, this.pivotY);
	}

	public FlipAnimation(float px, float py, boolean b) {
		this.pivotX = px;
		this.pivotY = py;
		this.reverse = b;
		setDuration(400L);
	}

	public void clearListener() {
		this.listener = null;
	}

	public  interface AnimationProgressListener {
		void onProgress(float progress);
	}
}
