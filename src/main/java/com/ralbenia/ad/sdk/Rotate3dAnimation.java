/*
 * Animation that turns a view about its vertical axis in 3D, from startAngle to endAngle, around a
 * fixed pivot given in the view's own pixels.
 */
package com.ralbenia.ad.sdk;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Rotates the view around the Y axis.
 */
public final class Rotate3dAnimation extends Animation {
	private final float startAngle;
	private final float endAngle;
	private final float centerX;
	private final float centerY;
	private Camera camera;

	public Rotate3dAnimation(float startAngle, float endAngle, float centerX,
			float centerY) {
		this.startAngle = startAngle;
		this.endAngle = endAngle;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The Camera is made here rather than in the constructor, so applyTransformation relies on
		// initialize having run first.
		this.camera = new Camera();
	}

	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear in the interpolated time: from 0 to 90 degrees, a time of 0.5 gives 45 degrees.
		final float angle = startAngle + (endAngle - startAngle)
				* interpolatedTime;
		final float centerX = this.centerX;
		final float centerY = this.centerY;
		final Camera camera = this.camera;
		final Matrix matrix = t.getMatrix();
		camera.save();
		camera.rotateY(angle);
		camera.getMatrix(matrix);
		camera.restore();
		// Moving the pivot to the origin before the rotation and back after it makes the turn
		// happen about (centerX, centerY) instead of the view's top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
