/*
 * Runnable that, when run, starts a coin flight by calling the FlyAnimation's onShow.
 */
package vn.talribex.apps.ionline.widget;

/**
 * Starts a delayed coin flight.
 */
final class StartFlyRunnable implements Runnable {
	final MoneyPointWidget widget;
	private final FlyAnimation animation;

	StartFlyRunnable(MoneyPointWidget widget, FlyAnimation animation) {
		this.widget = widget;
		this.animation = animation;
	}

	@Override
	public final void run() {
		try {
			// Any exception from the flight's start is caught and dropped, so run always returns
			// normally.
			animation.onShow();
		} catch (Exception e) {
		}
	}
}
