/*
 * Turns a view about its vertical center axis from edge-on to facing the viewer over 350 ms,
 * easing in and out. initialize sets the pivot and camera before applyTransformation runs on each
 * frame.
 */
package vn.talribex.apps.ionline.ui;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation {

    private Camera camera;

    private float pivotX;
    private float pivotY;

    public FlipAnimation() {
        setDuration(350);
        setFillAfter(false);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The pivot is the view center; integer division drops the half pixel for odd sizes, so
        // width 101 gives 50.
        pivotX = width / 2;
        pivotY = height / 2;
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // angle in radians, from a quarter turn down to zero
        final double startAngle = Math.PI / 2;
        final double endAngle = 0d;

        // dx runs from π/2 at time 0 to 0 at time 1; at 0.5 it is π/4, so the view turns 45
        // degrees and is pushed back about 106 units.
        double dx = startAngle * (1f - interpolatedTime) + endAngle;

        Matrix matrix = t.getMatrix();

        // save and restore keep one frame's camera moves from building up on the next.
        camera.save();
        camera.translate(0.0f, 0.0f, (float) (150.0 * Math.sin(dx)));
        camera.rotateY((float) (180.0 * dx / Math.PI));

        camera.getMatrix(matrix);
        camera.restore();

        // Moving the pivot to the origin before the camera transform and back after makes the turn
        // happen about the center, not the top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }
}
