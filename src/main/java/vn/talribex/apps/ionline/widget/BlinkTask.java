/*
 * Each toggleBanner flips the indicator's blinking flag and redraws it, and onClosed forces the
 * flag off so the indicator stops steady.
 */
package vn.talribex.apps.ionline.widget;

import vn.talribex.apps.ionline.support.ViewCallback;

/**
 * Turns the indicator's blinking borders on and off every tick.
 */
final class BlinkTask implements ViewCallback {
	final CircleFlowIndicator indicator;

	BlinkTask(CircleFlowIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public final void toggleBanner() {
		indicator.blinking = !indicator.blinking;
		indicator.invalidate();
	}

	@Override
	public final void onClosed() {
		indicator.blinking = false;
		indicator.invalidate();
	}

	@Override
	public final void onOpened() {
	}
}
