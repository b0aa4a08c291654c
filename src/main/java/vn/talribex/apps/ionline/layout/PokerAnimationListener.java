package vn.talribex.apps.ionline.layout;

import android.view.animation.Animation;

import vn.talribex.apps.ionline.model.VersionInfo;
import vn.talribex.apps.ionline.ui.OpenCloseListener;
import vn.talribex.apps.ionline.widget.CardLayout;
import vn.talribex.apps.ionline.widget.SeatController;

/**
 * Khi kết thúc hoạt hoạ, mở lá bài nếu cần và cập nhật ghế người chơi
 */
final class PokerAnimationListener implements Animation.AnimationListener {

	final PokerLayout			layout;
	private final boolean		animate;
	private final VersionInfo	card;
	private final CardLayout	view;
	private final SeatController				target;
	private final boolean		notify;
	private final String		tag;
	private final OpenCloseListener	callback;

	PokerAnimationListener(PokerLayout layout, boolean animate, VersionInfo card, CardLayout view, SeatController target, boolean notify, String tag, OpenCloseListener callback) {
		this.layout = layout;
		this.animate = animate;
		this.card = card;
		this.view = view;
		this.target = target;
		this.notify = notify;
		this.tag = tag;
		this.callback = callback;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Only a card marked fixed is flipped, and only when animation was requested. The ended
		// animation is dropped first so the 700 ms flip starts on a still view; clearAnimation would
		// end it a second time from inside this call (an AnimationSet is marked ended only after
		// its listener returns), closing the callback twice.
		if (animate && card.isFixed()) {
			view.setAnimation(null);
			// Sau khi hoàn tất kịch bản thì mở lá bài
			view.playFlip(0, 700, target != null && target.getListener().isRotate(), 0f, 1f, null);
		}
		// The seat tag update and onClose run only when notify is set. callback may be null;
		// target is passed on as given.
		if (notify) {
			layout.updateSeatTag(target, tag);
			if (callback != null) {
				callback.onClose();
			}
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
