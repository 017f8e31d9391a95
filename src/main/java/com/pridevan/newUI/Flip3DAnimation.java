/*
 * Animation that draws its view turned 180 degrees about the pivot given at construction.
 * applyTransformation starts from the camera's untransformed matrix and rotates it about the
 * pivot; the two translations that follow cancel each other out. The angle does not depend on
 * interpolatedTime, so every frame shows the same turned view.
 */
package com.pridevan.newUI;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Flip3DAnimation extends Animation {
	private final float pivotX;
	private final float pivotY;
	private Camera camera;

	private Flip3DAnimation(float centerX, float centerY) {
		pivotX = centerX;
		pivotY = centerY;
	}

	@Override
	public final void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The Camera is created here, so applyTransformation relies on initialize having run
		// first.
		camera = new Camera();
	}

	@Override
	protected final void applyTransformation(float interpolatedTime,
			Transformation t) {
		final float degrees = 180.0f;
		final float centerX = this.pivotX;
		final float centerY = this.pivotY;
		final Camera camera = this.camera;

		final Matrix matrix = t.getMatrix();

		camera.save();
		camera.getMatrix(matrix);
		camera.restore();

		matrix.postRotate(degrees, centerX, centerY);
		matrix.postTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
