/*
 * Deferred call that hands a rotated bitmap to the view, passing resetBase through unchanged, when
 * a handler runs it.
 */
package vn.talribex.apps.ionline.crop;

final class ZoomRunnable implements Runnable {
	final ImageViewTouchBase view;
	
	private final RotateBitmap bitmap;
	private final boolean resetBase; 
	
	ZoomRunnable(ImageViewTouchBase view, RotateBitmap bitmap, boolean resetBase)
    {
        this.view = view;
        this.bitmap = bitmap;
        this.resetBase = resetBase;
    }

	@Override
	public final void run() {
		view.setRotateBitmap(bitmap, resetBase);
	}
}
