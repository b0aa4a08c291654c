/*
 * Tracks one press on a view. Touch-down resets the flags, copies them into view tags and starts
 * the press animation. Moving outside the bounds marks the press as left. Touch-up clicks at once
 * only when inside, never left and no animation is still running; otherwise the click is left to
 * the animation's end listener. Every event is consumed.
 */
package vn.talribex.apps.ionline.widget;

import android.view.MotionEvent;
import android.view.View;

import ivegas.taltenor2015.vegasok1.bai1202.R;

final class ClickTouchListener implements View.OnTouchListener {
	boolean outside;
	boolean released;
	private final View.OnClickListener listener;
	private final View target;

	ClickTouchListener(final View.OnClickListener cl, final View t) {
		this.listener = cl;
		this.target = t;
		this.outside = false;
		this.released = false;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			this.outside = false;
			this.released = false;
			// The flags go into tags because ScaleOutListener reads KEY_ISUP to decide whether to
			// click after the animation.
			view.setTag(R.id.KEY_ISOUT, this.outside);
			view.setTag(R.id.KEY_ISUP, this.released);
			ClickAnimUtil.animateClick(view, ClickAnimUtil.scaleFactor,
					this.listener);
			break;
		}
		case MotionEvent.ACTION_UP: {
			// While the scale animation still runs, getAnimation is non-null and no click happens
			// here; ScaleOutListener delivers it instead.
			if (e.getX() >= 0.0f && e.getX() <= view.getWidth()
					&& e.getY() >= 0.0f && e.getY() <= view.getHeight()
					&& !this.outside && view.getAnimation() == null) {
				// A click within clickDelay of the last recorded one is dropped.
				if (this.target.getTag(R.id.KEY_TIME_STAMP) == null
						|| System.currentTimeMillis()
								- (long) this.target
										.getTag(R.id.KEY_TIME_STAMP) >= ClickAnimUtil.clickDelay) {
					ClickAnimUtil.recordClickTime(view);
					this.listener.onClick(view);
				}
			}
			// released is set even when no click happens, so the pending scale-out can see that
			// the finger has lifted.
			this.released = true;
			view.setTag(R.id.KEY_ISUP, this.released);
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// Once the finger leaves the bounds, the press stays disqualified even if it comes
			// back.
			if (e.getX() < 0.0f || e.getX() > view.getWidth() || e.getY() < 0.0f
					|| e.getY() > view.getHeight()) {
				this.outside = true;
				view.setTag(R.id.KEY_ISOUT, this.outside);
				break;
			}
			break;
		}
		}
		// Returning true keeps the MOVE and UP events coming to this listener.
		return true;
	}
}
