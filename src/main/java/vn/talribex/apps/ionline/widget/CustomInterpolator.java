package vn.talribex.apps.ionline.widget;

import android.view.animation.Interpolator;

/**
 * Starts fast and slows to a stop: 1 - (1 - t)^2.
 */
public final class CustomInterpolator implements Interpolator {

	public CustomInterpolator(byte unused) {
	}

	@Override
	public final float getInterpolation(float input) {
		return 1.0f - (1.0f - input) * (1.0f - input);
	}
}
