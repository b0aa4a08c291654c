/*
 * Linear interpolator that returns its input as is; it is used for the scale-up half of the click
 * effect.
 */
package vn.talribex.apps.ionline.widget;

import android.view.animation.Interpolator;

final class IdentityInterpolatorIn implements Interpolator {
	@Override
	public final float getInterpolation(final float f) {
		return f;
	}
}
