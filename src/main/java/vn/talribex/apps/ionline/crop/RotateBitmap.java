/*
 * Pairs a bitmap with a rotation in degrees and derives the size and drawing matrix of the rotated
 * image.
 */
package vn.talribex.apps.ionline.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class RotateBitmap {
	private Bitmap bitmap;
	private int rotation;

	private boolean isSwapped() {
		// An odd multiple of 90 swaps width and height. 90 gives 1 and 270 gives 3, both swapped,
		// while 180 gives 2, which is not swapped.
		return rotation / 90 % 2 != 0;
	}

	/**
	 * @return the rotation
	 */
	public final int getRotation() {
		return rotation;
	}

	public final void setRotation(int rotation) {
		this.rotation = rotation;
	}

	/**
	 * @param bitmap
	 *            the bitmap to set
	 */
	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public RotateBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		rotation = 0;
	}

	/**
	 * @return the bitmap
	 */
	public final Bitmap getBitmap() {
		return bitmap;
	}

	public final Matrix getMatrix() {
		Matrix matrix = new Matrix();
		// Moves the bitmap centre to the origin, rotates about it, then moves it to the centre of
		// the rotated bounds. For a 200x100 bitmap at 90 degrees, it translates by (-100,-50),
		// rotates, then translates by (50,100).
		if (rotation != 0) {
			matrix.preTranslate(-(bitmap.getWidth() / 2),
					-(bitmap.getHeight() / 2));
			matrix.postRotate(rotation);
			matrix.postTranslate(getRotatedWidth() / 2,
					getRotatedHeight() / 2);
		}
		return matrix;
	}

	public final int getRotatedHeight() {
		if (isSwapped())
			return bitmap.getWidth();
		else
			return bitmap.getHeight();
	}

	public final int getRotatedWidth() {
		if (isSwapped())
			return bitmap.getHeight();
		else
			return bitmap.getWidth();
	}
}
