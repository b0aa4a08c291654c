/*
 * Chains the two halves of the click effect: when the scale-up ends, it starts the scale-down on
 * the same view.
 */
package vn.talribex.apps.ionline.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import ivegas.taltenor2015.vegasok1.bai1202.R;

final class ScaleInListener implements Animation.AnimationListener {
	private final ScaleAnimation nextAnimation;
	private final View view;

	ScaleInListener(final View v, final ScaleAnimation s) {
		this.view = v;
		this.nextAnimation = s;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		this.view.startAnimation(this.nextAnimation);
		// Moving the tag to the scale-down makes it the view's current animation, which
		// ClickRepeatTask checks before clicking.
		this.view.setTag(R.id.KEY_ANIMATION, this.nextAnimation);
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
	}
}
