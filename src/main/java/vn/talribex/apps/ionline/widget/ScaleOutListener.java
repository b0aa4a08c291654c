/*
 * Ends the click effect. After the scale-down, it clears the view's animation and, if the finger
 * has already lifted, posts a ClickRepeatTask to deliver the click.
 */
package vn.talribex.apps.ionline.widget;

import android.view.View;
import android.view.animation.Animation;

import ivegas.taltenor2015.vegasok1.bai1202.R;

final class ScaleOutListener implements Animation.AnimationListener {
	private final View view;
	private final View.OnClickListener clickListener;

	ScaleOutListener(final View v, final View.OnClickListener cl) {
		this.view = v;
		this.clickListener = cl;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		// Clearing first makes getAnimation null, both for the check below and for the touch-up
		// check in ClickTouchListener.
		this.view.clearAnimation();
		// KEY_ISUP must hold a Boolean, which ClickTouchListener sets on touch-down; unboxing a
		// missing tag would throw.
		if ((boolean) this.view.getTag(R.id.KEY_ISUP)
				&& this.view.getAnimation() == null) {
			this.view.post(new ClickRepeatTask(this, this.view,
					animation, this.clickListener));
		}
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
	}
}
