/*
 * Holds the crop rectangle in bitmap coordinates together with a copy of the view's image matrix,
 * and maps the rectangle to view pixels whenever it is drawn or hit-tested. CropImageView calls
 * getHit on a touch down and handleMotion on each move. handleMotion converts view pixels to
 * bitmap units, then calls moveBy or growBy, which keep the frame inside the image and redraw.
 * CropImage reads getCropRect to cut the bitmap.
 */
package vn.talribex.apps.ionline.crop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * The crop frame over a CropImageView: a rectangle in bitmap coordinates, drawn with the rest of the
 * image dimmed. It is moved from inside and grown from its edges, keeping the aspect ratio when one
 * is set.
 */
final class HighlightView {
	/**
	 * Each part of the frame has its own bit. A corner hit joins two of them, for example
	 * GROW_LEFT | GROW_TOP gives 10.
	 */
	static final int GROW_NONE = 1;
	static final int GROW_LEFT = 2;
	static final int GROW_RIGHT = 4;
	static final int GROW_TOP = 8;
	static final int GROW_BOTTOM = 16;
	static final int MOVE = 32;
	/**
	 * How many view pixels away from an edge a touch may land and still grab that edge.
	 */
	private static final float HYSTERESIS = 20F;

	private final View context;
	private final Paint outlinePaint = new Paint();
	private final Paint dimPaint = new Paint();
	Matrix matrix;
	RectF cropRect;
	Rect drawRect;
	private RectF imageRect;
	private boolean keepAspect;
	private float aspect;
	CropMode mode = CropMode.None;

	HighlightView(View context) {
		this.context = context;
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(3F);
		outlinePaint.setColor(Color.WHITE);
		outlinePaint.setAntiAlias(true);
		dimPaint.setColor(0x88000000);
	}

	void setup(Matrix m, Rect imageRect, RectF cropRect, boolean keepAspect) {
		this.matrix = new Matrix(m);
		this.cropRect = cropRect;
		this.imageRect = new RectF(imageRect);
		this.keepAspect = keepAspect;
		// The ratio is taken from the starting frame, so that is the shape kept. For example,
		// CropImage with 16:9 on a 1000x800 bitmap gives 640x360, so aspect is about 1.78.
		this.aspect = cropRect.width() / cropRect.height();
		drawRect = computeLayout();
	}

	void draw(Canvas canvas) {
		canvas.save();
		// The DIFFERENCE clip leaves out the frame, so the dim paint covers only the area outside
		// it.
		canvas.clipRect(drawRect, Region.Op.DIFFERENCE);
		canvas.drawRect(0, 0, context.getWidth(), context.getHeight(), dimPaint);
		canvas.restore();
		canvas.drawRect(drawRect, outlinePaint);
	}

	/**
	 * Which part of the frame is under the point: its edges (GROW_ flags), its inside (MOVE) or
	 * nothing (GROW_NONE).
	 */
	int getHit(float x, float y) {
		Rect r = computeLayout();
		boolean vertical = y >= r.top - HYSTERESIS && y < r.bottom + HYSTERESIS;
		boolean horizontal = x >= r.left - HYSTERESIS && x < r.right + HYSTERESIS;
		int edges = 0;
		// With r.left 100, a touch at x 115 inside the vertical band sets GROW_LEFT. A touch at x
		// 125 does not.
		if (vertical && Math.abs(r.left - x) < HYSTERESIS) {
			edges |= GROW_LEFT;
		}
		if (vertical && Math.abs(r.right - x) < HYSTERESIS) {
			edges |= GROW_RIGHT;
		}
		if (horizontal && Math.abs(r.top - y) < HYSTERESIS) {
			edges |= GROW_TOP;
		}
		if (horizontal && Math.abs(r.bottom - y) < HYSTERESIS) {
			edges |= GROW_BOTTOM;
		}
		// A touch counts as inside only when it is near no edge.
		if (edges == 0 && r.contains((int) x, (int) y)) {
			edges = MOVE;
		}
		return edges == 0 ? GROW_NONE : edges;
	}

	/**
	 * Applies a drag of (dx, dy) view pixels on the part hit.
	 */
	void handleMotion(int edge, float dx, float dy) {
		Rect r = computeLayout();
		if (edge == GROW_NONE) {
			return;
		}
		// This scales view pixels to bitmap units. A crop 400 wide drawn 200 wide doubles the
		// drag, so a drag of 10 becomes 20.
		float xDelta = dx * (cropRect.width() / r.width());
		float yDelta = dy * (cropRect.height() / r.height());
		if (edge == MOVE) {
			moveBy(xDelta, yDelta);
		} else {
			// A drag on a side edge keeps only the motion across that edge.
			if (((GROW_LEFT | GROW_RIGHT) & edge) == 0) {
				xDelta = 0;
			}
			if (((GROW_TOP | GROW_BOTTOM) & edge) == 0) {
				yDelta = 0;
			}
			// The sign is flipped for the left and top edges, so dragging them outward (a negative
			// delta) still grows the frame.
			growBy(((edge & GROW_LEFT) != 0 ? -1 : 1) * xDelta, ((edge & GROW_TOP) != 0 ? -1 : 1) * yDelta);
		}
	}

	void moveBy(float dx, float dy) {
		cropRect.offset(dx, dy);
		// These two offsets push back any overhang on the left and top, then on the right and
		// bottom.
		cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
		cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
		drawRect = computeLayout();
		context.invalidate();
	}

	/**
	 * Grows (or shrinks) the frame around its centre, within the image and no smaller than 25
	 * pixels.
	 */
	void growBy(float dx, float dy) {
		if (keepAspect) {
			if (dx != 0) {
				dy = dx / aspect;
			} else if (dy != 0) {
				dx = dy * aspect;
			}
		}
		RectF r = new RectF(cropRect);
		// inset grows both sides, so the width grows by 2*dx. With an image 1000 wide, a crop 900
		// wide and dx 80, dx is cut to 50. With keepAspect on, dy follows.
		if (dx > 0F && r.width() + 2 * dx > imageRect.width()) {
			dx = (imageRect.width() - r.width()) / 2F;
			if (keepAspect) {
				dy = dx / aspect;
			}
		}
		if (dy > 0F && r.height() + 2 * dy > imageRect.height()) {
			dy = (imageRect.height() - r.height()) / 2F;
			if (keepAspect) {
				dx = dy * aspect;
			}
		}
		r.inset(-dx, -dy);
		// A change that would make a side shorter than 25 is dropped as a whole, and the frame
		// stays as it was.
		if (r.width() < 25F || r.height() < 25F) {
			return;
		}
		r.offset(Math.max(0, imageRect.left - r.left), Math.max(0, imageRect.top - r.top));
		r.offset(Math.min(0, imageRect.right - r.right), Math.min(0, imageRect.bottom - r.bottom));
		cropRect.set(r);
		drawRect = computeLayout();
		context.invalidate();
	}

	Rect getCropRect() {
		// The edges are truncated to whole bitmap pixels for Bitmap.createBitmap.
		return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
	}

	private Rect computeLayout() {
		RectF r = new RectF(cropRect);
		matrix.mapRect(r);
		// Rounds to whole view pixels. drawRect caches this result for draw.
		return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
	}

	void invalidate() {
		drawRect = computeLayout();
	}
}
