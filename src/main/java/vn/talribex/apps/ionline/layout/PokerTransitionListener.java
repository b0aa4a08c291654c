/*
 * Handles a seat's card view being added or removed. With animation, adding opens the callback;
 * without it, adding only raises the view above its siblings. Removing always refreshes the view
 * with false. Only when notify is set does it update the target seat's tag and close the callback,
 * so a callback is both opened and closed only when both flags are true.
 */
package vn.talribex.apps.ionline.layout;

import vn.talribex.apps.ionline.ui.ItemListener;
import vn.talribex.apps.ionline.ui.OpenCloseListener;
import vn.talribex.apps.ionline.widget.CardLayout;
import vn.talribex.apps.ionline.widget.SeatController;

/**
 * Lắng nghe sự kiện khi lá bài được đưa vào hoặc gỡ ra
 */
final class PokerTransitionListener implements ItemListener {

	final PokerLayout	layout;
	private final boolean	showAnimation;
	private final OpenCloseListener	callback;
	private final boolean	notify;
	private final SeatController				target;
	private final String	tag;

	PokerTransitionListener(PokerLayout layout, boolean showAnimation, OpenCloseListener callback, boolean notify, SeatController target, String tag) {
		this.layout = layout;
		this.showAnimation = showAnimation;
		this.callback = callback;
		this.notify = notify;
		this.target = target;
		this.tag = tag;
	}

	@Override
	public final void onItemAdded(CardLayout added) {
		if (showAnimation) {
			if (callback != null) {
				callback.onOpen();
			}
		} else {
			added.bringToFront();
		}
	}

	@Override
	public final void onItemRemoved(CardLayout removed) {
		removed.refreshView(false);
		if (notify) {
			// The seat tag is updated before the callback closes, so the close handler sees the
			// new tag.
			layout.updateSeatTag(target, tag);
			if (callback != null) {
				callback.onClose();
			}
		}
	}
}
