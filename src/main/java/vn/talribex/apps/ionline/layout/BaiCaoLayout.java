package vn.talribex.apps.ionline.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import vn.talribex.apps.ionline.widget.CardLayout;

/**
 * Bài cào cards: while the round waits for it, a tap turns one of the player's face-down cards
 * up, and the screen then checks whether all are.
 */
public class BaiCaoLayout extends InGameLayout {
	private Dismissable dismissable;

	public BaiCaoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setDismissable(Dismissable dismissable) {
		this.dismissable = dismissable;
	}

	@Override
	public final boolean onDragTouch(View v, MotionEvent event) {
		if (dismissable == null || !dismissable.isDismissed() || !(v instanceof CardLayout)) {
			return false;
		}
		CardLayout card = (CardLayout) v;
		if (event.getAction() == MotionEvent.ACTION_UP && !card.isFlipped()) {
			card.flip(false);
			card.advanceState();
			dismissable.dismiss2();
		}
		return true;
	}
}
