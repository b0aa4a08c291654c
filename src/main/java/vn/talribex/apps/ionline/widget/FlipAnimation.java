/*
 * Builds a 3D turn from a Camera rotation about the Y axis, pivoted on the view's centre. In the
 * first half the angle grows from 0 to 90 degrees. At half way the two faces swap visibility and
 * the angle jumps to -90, then returns to 0, so the new face comes in edge-on. reverse, called
 * before the animation starts, swaps the faces and the turning direction.
 */
package vn.talribex.apps.ionline.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a card over about its vertical axis: the first face shows until half way, then the
 * second. reverse() turns from the second face to the first.
 */
public class FlipAnimation extends Animation {
	private View fromView;
	private View toView;
	private boolean forward = true;
	private Camera camera;
	private float centerX;
	private float centerY;

	public FlipAnimation(View fromView, View toView) {
		this.fromView = fromView;
		this.toView = toView;
		setDuration(700);
		setFillAfter(false);
		setInterpolator(new AccelerateDecelerateInterpolator());
	}

	public final void reverse() {
		forward = false;
		View view = toView;
		toView = fromView;
		fromView = view;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		centerX = width / 2f;
		centerY = height / 2f;
		// The camera and centre exist only after initialize, which the framework calls before any
		// applyTransformation.
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float degrees = 180f * interpolatedTime;
		// At time 0.25 the angle is 45 degrees, and at 0.75 it is 135 - 180 = -45. Forward then
		// negates these to -45 and 45.
		if (interpolatedTime >= 0.5f) {
			degrees -= 180f;
			// The visibility is set again on every frame past half way, not only once.
			fromView.setVisibility(View.INVISIBLE);
			toView.setVisibility(View.VISIBLE);
		}
		if (forward) {
			degrees = -degrees;
		}
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// The pre- and post-translations by the centre make the turn about the middle of the view
		// instead of its top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
