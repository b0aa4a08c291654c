/*
 * Forwards the end of RoomListFragment's tab entry animation to that fragment's
 * RoomActionListener. Animation start and repeat are ignored.
 */
package vn.talribex.apps.ionline.chat;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
	private final RoomListFragment owner;

	AnimationEndListener(RoomListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The listener is read when the animation ends, so one set after the animation began still
		// gets the call. If none is set, the end is dropped.
		if (this.owner.roomListener != null) {
			this.owner.roomListener.onRoomTransitionEnd();
		}
	}
}
