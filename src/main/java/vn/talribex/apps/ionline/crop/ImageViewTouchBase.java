package vn.talribex.apps.ionline.crop;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows a RotateBitmap fitted to the view (the base matrix) and zoomed and moved
 * over that (the supplementary matrix).
 */
public abstract class ImageViewTouchBase extends ImageView {
	final Handler handler = new Handler();
	protected final Matrix baseMatrix = new Matrix();
	protected final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] values = new float[9];
	protected final RotateBitmap bitmapDisplayed = new RotateBitmap(null);
	private float maxZoom = 1F;
	private Runnable onLayoutRunnable;

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Runnable r = onLayoutRunnable;
		if (r != null) {
			onLayoutRunnable = null;
			r.run();
		}
	}

	/**
	 * Shows the bitmap fitted to the view; resetSupp also drops any zoom. Before the view has a
	 * size this waits for the first layout.
	 */
	public void setRotateBitmap(RotateBitmap bitmap, boolean resetSupp) {
		if (getWidth() <= 0) {
			onLayoutRunnable = new ZoomRunnable(this, bitmap, resetSupp);
			return;
		}
		if (bitmap.getBitmap() != null) {
			setBaseMatrix(bitmap, baseMatrix);
			setImageBitmap(bitmap.getBitmap());
		} else {
			baseMatrix.reset();
			setImageBitmap(null);
		}
		bitmapDisplayed.setBitmap(bitmap.getBitmap());
		bitmapDisplayed.setRotation(bitmap.getRotation());
		if (resetSupp) {
			suppMatrix.reset();
		}
		setImageMatrix(getImageViewMatrix());
		maxZoom = bitmap.getBitmap() == null ? 1F
				: Math.max(1F, 4F * Math.max(bitmap.getRotatedWidth() / (float) getWidth(),
						bitmap.getRotatedHeight() / (float) getHeight()));
	}

	private void setBaseMatrix(RotateBitmap bitmap, Matrix matrix) {
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float w = bitmap.getRotatedWidth();
		float h = bitmap.getRotatedHeight();
		matrix.reset();
		float scale = Math.min(Math.min(viewWidth / w, 2F), Math.min(viewHeight / h, 2F));
		matrix.postConcat(bitmap.getMatrix());
		matrix.postScale(scale, scale);
		matrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);
	}

	/**
	 * Base matrix then zoom: maps bitmap coordinates to view coordinates.
	 */
	public Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	protected float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/**
	 * Keeps the image on screen: centred where it is smaller than the view, edge to edge where it
	 * is larger.
	 */
	protected void center() {
		if (bitmapDisplayed.getBitmap() == null) {
			return;
		}
		RectF rect = new RectF(0, 0, bitmapDisplayed.getBitmap().getWidth(), bitmapDisplayed.getBitmap().getHeight());
		getImageViewMatrix().mapRect(rect);
		float dx = shift(rect.left, rect.right, getWidth());
		float dy = shift(rect.top, rect.bottom, getHeight());
		suppMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	private static float shift(float start, float end, float size) {
		if (end - start < size) {
			return (size - (end - start)) / 2F - start;
		} else if (start > 0) {
			return -start;
		} else if (end < size) {
			return size - end;
		}
		return 0F;
	}

	protected void zoomTo(float scale, float centerX, float centerY) {
		scale = Math.min(Math.max(scale, 1F), maxZoom);
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		center();
	}
}
