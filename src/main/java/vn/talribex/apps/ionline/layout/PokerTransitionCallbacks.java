/*
 * Forwards a card view's add and remove events to two optional listeners. Adding fires accept only
 * when start is set, and opens the other listener when notifyOther is set. Removing first resets
 * the view, then fires cancel only when end is set, and closes the other listener when notifyOther
 * is set.
 */
package vn.talribex.apps.ionline.layout;

import vn.talribex.apps.ionline.ui.AcceptCancelListener;
import vn.talribex.apps.ionline.ui.ItemListener;
import vn.talribex.apps.ionline.ui.OpenCloseListener;
import vn.talribex.apps.ionline.widget.CardLayout;

/**
 * Lắng nghe sự kiện di chuyển lá bài khi có lá bài được thêm mới hoặc khi xoá bớt
 */
final class PokerTransitionCallbacks implements ItemListener {

	final PokerLayout	layout;
	private final boolean	start;
	private final AcceptCancelListener	callbacks;
	private final boolean	notifyOther;
	private final OpenCloseListener	other;
	private final boolean	end;

	PokerTransitionCallbacks(
			PokerLayout layout,
			boolean start,
			AcceptCancelListener callbacks,
			boolean notifyOther,
			OpenCloseListener other,
			boolean end) {
		this.layout = layout;
		this.start = start;
		this.callbacks = callbacks;
		this.notifyOther = notifyOther;
		this.other = other;
		this.end = end;
	}

	@Override
	public void onItemAdded(CardLayout v) {
		if (start && callbacks != null) {
			callbacks.onAccept();
		}
		// The other listener is called without a null check, so notifyOther may be true only when
		// other is non-null.
		if (notifyOther) {
			other.onOpen();
		}
	}

	@Override
	public void onItemRemoved(CardLayout v) {
		// The view is reset before any callback runs, so listeners see it already cleared.
		v.reset();
		if (end && callbacks != null) {
			callbacks.onCancel();
		}
		if (notifyOther) {
			other.onClose();
		}
	}
}
