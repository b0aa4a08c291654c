/*
 * Layout with its own pool of card views. Cards whose info is fixed go through the base placeCard;
 * every other card reuses a view from unusedCards or creates and adds a new one, which is recorded
 * in usedCards. Margins always use the standard card margin, and drag touches are never handled.
 */
package vn.talribex.apps.ionline.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Vector;

import vn.talribex.apps.ionline.model.VersionInfo;
import vn.talribex.apps.ionline.widget.CardLayout;
import vn.talribex.apps.ionline.widget.SeatController;

public class XiDzachLayout extends InGameLayout {

	private Vector<SeatController> joiners = new Vector<SeatController>();
	/**
	 * Card views waiting for reuse; placeCard reads and changes this list only while synchronized
	 * on it.
	 */
	private Vector<CardLayout> unusedCards = new Vector<CardLayout>();
	/**
	 * Every card view this layout created itself in placeCard.
	 */
	private Vector<CardLayout> usedCards = new Vector<CardLayout>();

	public XiDzachLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XiDzachLayout(Context context) {
		super(context);
	}

	public XiDzachLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final CardLayout placeCard(SeatController seat, SeatController owner,
									  VersionInfo card, long delay, int group) {

        CardLayout target;

        if (card.isFixed()) {
            target = super.placeCard(seat, owner, card, delay, group);
        } else {

            synchronized (unusedCards) {

                // An empty pool creates a new view and adds it to the layout; otherwise the first
                // pooled view is taken out and set VISIBLE again.
                int unusedID = unusedCards.size();
                if (unusedID == 0) {
                    target = new CardLayout(screen);
                    addView(target);
                    usedCards.add(target);
                } else {
                    target = unusedCards.get(0);
                    unusedCards.remove(0);
                    target.setVisibility(VISIBLE);
                }
            }

            // The card info becomes the view's tag, so refreshFace, called after the seat's layout
            // params are set, draws from it.
            target.setTag(card);
            target.setLayoutParams(cardParams(seat));
            target.refreshFace();

            // Touch handling is bound only for cards owned by an active seat; onDragTouch below
            // still returns false.
            if ((owner != null) && owner.sitInfo.isActive()) {
                bindCardTouch(target);
            }
        }

        return target;
	}
	
    @Override
    protected final void onMeasured(vn.talribex.apps.ionline.model.CardLayout model, int count) {
        // Always the standard margin, even when the hand is wider than the screen.
        model.setMargin(screen.getHCardMargin());
    }

	@Override
	public final boolean onDragTouch(View v, MotionEvent event) {
		// Returns false so drag events are left unhandled.
		return false;
	}

}
