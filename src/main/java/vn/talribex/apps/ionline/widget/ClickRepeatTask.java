/*
 * Delivers the click that was deferred until after the press animation, posted by ScaleOutListener
 * once the finger has already lifted.
 */
package vn.talribex.apps.ionline.widget;

import android.view.View;
import android.view.animation.Animation;

import ivegas.taltenor2015.vegasok1.bai1202.R;

final class ClickRepeatTask implements Runnable {
	final ScaleOutListener listener;
	private final View view;
	private final Animation animation;
	private final View.OnClickListener clickListener;

	ClickRepeatTask(final ScaleOutListener owner, final View v, final Animation anim,
			final View.OnClickListener cl) {
		this.listener = owner;
		this.view = v;
		this.animation = anim;
		this.clickListener = cl;
	}

	@Override
	public final void run() {
		// click only if this animation is still the view's latest one and the click delay has passed
		if (this.view.getTag(R.id.KEY_ANIMATION) == this.animation) {
			// A null stamp, or one at least clickDelay old, passes: a stamp at 5000 with now at
			// 5600 is only 600 ms old and is skipped.
			if (this.view.getTag(R.id.KEY_TIME_STAMP) == null
					|| System.currentTimeMillis()
							- (long) this.view.getTag(R.id.KEY_TIME_STAMP) >= ClickAnimUtil.clickDelay) {
				// The stamp is recorded before the click, so a repeat within clickDelay is blocked
				// even if onClick is slow.
				ClickAnimUtil.recordClickTime(this.view);
				this.clickListener.onClick(this.view);
			}
		}
	}
}
