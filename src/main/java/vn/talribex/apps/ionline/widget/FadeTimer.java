/*
 * On the main thread, waits dotCount ms and then fades the indicator from opaque to clear over
 * another dotCount ms. The constructor starts the first wait, and each resetTimer cancels the
 * pending run and starts again. running goes false only when the fade begins.
 */
package vn.talribex.apps.ionline.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.AlphaAnimation;

/**
 * Fades the indicator out after dotCount ms without a scroll; resetTimer starts the wait again.
 */
final class FadeTimer implements Runnable {
	final CircleFlowIndicator indicator;
	boolean running = true;
	private final Handler handler = new Handler(Looper.getMainLooper());

	FadeTimer(CircleFlowIndicator indicator, byte unused) {
		this.indicator = indicator;
		handler.postDelayed(this, indicator.dotCount);
	}

	final void resetTimer() {
		// Removing the pending run first keeps a single wait queued at a time.
		handler.removeCallbacks(this);
		handler.postDelayed(this, indicator.dotCount);
	}

	@Override
	public final void run() {
		running = false;
		indicator.fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
		indicator.fadeAnimation.setDuration(indicator.dotCount);
		// The indicator's own listener hears the end of the fade.
		indicator.fadeAnimation.setAnimationListener(indicator.animationListener);
		indicator.startAnimation(indicator.fadeAnimation);
	}
}
