/*
 * Routes touches to the crop frame: a down picks which part of the frame was hit and sets its
 * mode, each move passes on the distance since the previous event, and up or cancel ends the drag.
 * Layout copies the current image matrix into the frame, and drawing paints the frame over the
 * image.
 */
package vn.talribex.apps.ionline.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The image of CropImage with its crop frame: a drag inside the frame moves it, a drag on its edges
 * grows it.
 */
public final class CropImageView extends ImageViewTouchBase {
	HighlightView highlight;
	private int motionEdge;
	private float lastX;
	private float lastY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// super.onLayout runs first because it may apply a pending setRotateBitmap, so
		// getImageMatrix is already the new fit when it is copied into the frame.
		if (highlight != null && bitmapDisplayed.getBitmap() != null) {
			highlight.matrix.set(getImageMatrix());
			highlight.invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (highlight == null) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				motionEdge = highlight.getHit(event.getX(), event.getY());
				if (motionEdge != HighlightView.GROW_NONE) {
					highlight.mode = motionEdge == HighlightView.MOVE ? CropMode.Move : CropMode.Grow;
					lastX = event.getX();
					lastY = event.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (highlight.mode != CropMode.None) {
					// The deltas are measured from the previous event, so lastX and lastY move
					// along with each step.
					highlight.handleMotion(motionEdge, event.getX() - lastX, event.getY() - lastY);
					lastX = event.getX();
					lastY = event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				highlight.mode = CropMode.None;
				break;
		}
		// Every event is consumed once a frame exists, so the following move and up events keep
		// arriving.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (highlight != null) {
			highlight.draw(canvas);
		}
	}
}
