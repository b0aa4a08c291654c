/*
 * Animates a zoom over 300 milliseconds: each run sets the view's zoom around a fixed centre for
 * the time elapsed since startTime, then reposts itself on the view's handler until that time is
 * up.
 */
package vn.talribex.apps.ionline.crop;

final class AnimateZoomRunnable implements Runnable {
	final ImageViewTouchBase view;
	
	private final float duration;
	private final long startTime;
	private final float startZoom;
	private final float zoomDelta;
	private final float centerX;
	private final float centerY;
	
	AnimateZoomRunnable(ImageViewTouchBase view, long startTime, float startZoom, float zoomDelta, float centerX,
			float centerY) {
		this.view = view;
		
		duration = 300F;
		this.startTime = startTime;
		this.startZoom = startZoom;
		this.zoomDelta = zoomDelta;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		long now = System.currentTimeMillis();
		// Clamping to duration makes the last frame exact. For example, 450 ms elapsed becomes
		// 300, so zoom is startZoom + zoomDelta * 300 and the runnable does not repost.
		float elapsed = Math.min(duration, now - startTime);
		float zoom = startZoom + zoomDelta * elapsed;
		view.zoomTo(zoom, centerX, centerY);
		// keep animating until the duration has passed
		if (elapsed < duration)
			view.handler.post(this);
	}
}
