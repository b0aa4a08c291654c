/*
 * Game layout that lets the player drag cards in their own hand. onDragTouch tells a plain touch,
 * which calls setFaceUpNoListener on the card, from a drag, which moves the card and lines the
 * other mirrored cards up behind it. Passing over other hand cards near the bottom enters a
 * stacked mode in which touched cards take the face state the dragged card had at touch down. On
 * release the seat goes to the drag listener or the row is re-settled. Card margins are widened
 * when a hand would overflow the long side.
 */
package vn.talribex.apps.ionline.layout;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import vn.talribex.apps.ionline.handler.card.CardFilter;
import vn.talribex.apps.ionline.handler.card.CommandRange;
import vn.talribex.apps.ionline.widget.CardLayout;
import vn.talribex.apps.ionline.widget.SeatController;

public class VnThirteenLayout extends InGameLayout {

	/**
	 * True when the dragged card was not mirrored at ACTION_DOWN; stacked mode applies this state
	 * to touched cards, and every release resets it.
	 */
	private boolean downWasFaceUp;
	/**
	 * Set when an unlocked drag first lands on another hand card in the bottom zone; while set,
	 * moves change card faces instead of dragging.
	 */
	private boolean stacked;
	/**
	 * Asked on release; if it accepts the seat, the row is not re-settled.
	 */
	private WidgetFilter dragListener;

	public VnThirteenLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VnThirteenLayout(Context context) {
		super(context);
	}

	public VnThirteenLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * True when rawY is below the short side minus layy74 and the card height; for example 720 -
	 * (74 + 100) = 546, so rawY 600 counts.
	 */
	private boolean isOutsideBottom(RelativeLayout.LayoutParams lp, int rawY) {
		int playerLandscapeMinY = screen.getScreenShortSide() - (screen.getLayy74() + lp.height);
		return rawY > playerLandscapeMinY;
	}

	/**
	 * Looks through the hand cards from last to first, skipping the dragged card, but only while
	 * the touch is in the bottom zone; otherwise it returns false.
	 */
	private boolean hasCollision(SeatController seat, CardLayout dragCard, RelativeLayout.LayoutParams lp, int rawX, int rawY) {
		if (isOutsideBottom(lp, rawY)) {
			List<CardLayout> cards = seat.mainSits;
			for (int i = cards.size() - 1; i >= 0; i--) {
				CardLayout p = cards.get(i);
				if (p != dragCard && p.containsPoint(rawX, rawY)) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	@Override
	protected final void onMeasured(vn.talribex.apps.ionline.model.CardLayout model, int count) {
		int margin = screen.getHCardMargin();

		int reserve = screen.getScreenLongSide();
		int cardWidth = model.getCardWidth();

		if (reserve < (cardWidth - screen.getHCardMargin()) * count) {
			margin = (count * cardWidth
					- reserve) / (count - 1);
		}
		model.setMargin(margin);
	}

	public final void setDragListener(WidgetFilter listener) {
		dragListener = listener;
	}

	@Override
	public final boolean onDragTouch(View v, MotionEvent event) {

		if (!(CardLayout.class.isInstance(v) && (table != null)))
			return false;

		SeatController seat = table.hasType();

		if (seat == null)
			return false;

		final CardLayout card = (CardLayout) v;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();

		boolean oneBo = false;
		CardFilter cs = seat.getCardStack().getRuleSet();

		if (cs != null) {
			Integer[] values = cs.getIds();
			CommandRange[] ranges = cs.getRanges();

			// oneBo holds only for a ready seat whose rule set has exactly one id and one range
			// named TYPE_BO; a locked drag then moves only the dragged card.
			oneBo = seat.sitInfo.isReady() && (values != null) && values.length == 1
					&& (ranges != null) && ranges.length == 1
					&& ranges[0].getName().equals(CardFilter.TYPE_BO);
		}

		final List<CardLayout> playerCards = seat.mainSits;

		int rawX = (int) event.getRawX();
		int rawY = (int) event.getRawY();

		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			enabled = true;
			locked = false;
			// Stores the touch offset inside the card and the down time, which the move checks
			// measure against.
			offsetX = rawX - lp.leftMargin;
			offsetY = rawY - lp.topMargin;
			lastTime = event.getDownTime();
			downWasFaceUp = !card.isMirrored();
			break;

		case MotionEvent.ACTION_UP:
			if (!enabled) {
				break;
			}

			if (locked || stacked) {
				// The card's bottom edge counts as stacked when it is at or below short side -
				// layy74 - height + layy44.
				Point stackedPosition = new Point(lp.leftMargin, lp.topMargin
						+ lp.height);
				int stackThreshold = screen.getScreenShortSide()
						- screen.getLayy74() - lp.height + screen.getLayy44();

				boolean shouldStack = stackedPosition.y >= stackThreshold;

				// For a ready seat after a locked drag, a card that is still not mirrored is set
				// face up without firing its listener.
				if (seat.sitInfo.isReady() && !card.isMirrored() && locked) {
					card.setFaceUpNoListener(true);
				}

				enabled = false;
				locked = false;

				// The drag listener is asked only for a ready seat whose card ended above the
				// threshold; if it accepts, the row keeps the dragged layout.
				if (seat.sitInfo.isReady() && !shouldStack && dragListener != null
						&& dragListener.accept(seat)) {
					downWasFaceUp = false;
					stacked = false;
				} else {
					// Otherwise the row is re-settled, unless the gesture ended in stacked mode.
					if (!stacked)
						settleCardInRow(seat, null, seat.sitInfo.isReady() || stacked, false);
					stacked = false;
					downWasFaceUp = false;
				}

			} else {
				// A touch that never became a drag calls setFaceUpNoListener with the opposite of
				// isMirrored, for example false for a mirrored card.
				card.setFaceUpNoListener(!card.isMirrored());
				enabled = false;
				locked = false;
				stacked = false;
				downWasFaceUp = false;
			}

			break;

		case MotionEvent.ACTION_MOVE:

			if (!enabled) {
				break;
			}

			long mt = event.getEventTime();

			int relX = rawX - lp.leftMargin;
			int relY = rawY - lp.topMargin;

			// With a touch slop of 8 px, the threshold is 11.2 px on each axis.
			float lx = touchSlop * 1.4f;

			// check for drag
			float dx = relX - offsetX;
			float dy = relY - offsetY;
			float dt = mt - lastTime;
			// Once locked, every move keeps dragging; before that, both axes must pass the
			// threshold and at least 100 ms must have passed since touch down.
			if (locked || ((Math.abs(dy) >= lx)
					&& (Math.abs(dx) >= lx) && (dt >= 100))) {

				boolean outsideBottom = isOutsideBottom(lp, rawY);

				// detect cards are selected
				final List<CardLayout> selectedCards = new ArrayList<>();
                // The selected cards are the mirrored cards of the hand, in hand order.
                for (CardLayout p : seat.mainSits) {
                    if (!p.isMirrored())
                        continue;
                    selectedCards.add(p);
                }

				// Leaving the bottom zone while stacked switches back to a locked drag.
				boolean shouldStack = stacked && (outsideBottom == false);

				if (shouldStack || (locked && !selectedCards.isEmpty())) {

					if (shouldStack) {
						stacked = false;
						locked = true;
					}

					card.bringToFront();
					card.resetPosition(rawX - offsetX, rawY - offsetY);

					if (!selectedCards.isEmpty()) {

						// Under the single-BO rule, a locked drag sets the other mirrored cards
						// back with setFaceUpNoListener(false), so only the dragged card moves.
						if (locked & oneBo) {
							new ArrayList<CardLayout>().add(card);
							for (CardLayout p : playerCards) {
								if (!p.isMirrored() || (p == card))
									continue;
								// flip back
								p.setFaceUpNoListener(false);
							}
							break;
						}

						// Each other selected card goes to the dragged card's top, stepped left by
						// width minus card margin. For example: width 100, margin 20, left 500,
						// three selected including the dragged card. The first other card goes to
						// 500 - 80 * 2 = 340 and the next to 420.
						if (selectedCards.size() > 1) {
							int selectedIDs = selectedCards.size();
							if (card.isMirrored())
								--selectedIDs;

							for (int i = 0; i < selectedCards
									.size(); ++i) {
								CardLayout p = selectedCards
										.get(i);
								// line up the other selected cards behind the dragged card
								int px = lp.leftMargin - (lp.width - screen.getHCardMargin())
										* selectedIDs;
								int py = lp.topMargin;
								if (p != card) {
									p.resetPosition(px, py);
									--selectedIDs;
								}
							}
							break;
						}
					}
				}

				// Stacking starts only before the drag locks, when the touch lands on another hand
				// card in the bottom zone.
				if (!locked && !stacked && hasCollision(seat, card, lp, rawX, rawY)) {
					stacked = true;
				}

				if (stacked) {

					if (outsideBottom) {
						for (CardLayout p : playerCards) {

							if ((p != card) && (!p.containsPoint(rawX, rawY)))
								continue;

							boolean mirrored = p.isMirrored();
							// Only the dragged card or a card under the touch is changed, and only
							// if its mirrored flag equals !downWasFaceUp; it is then set to
							// downWasFaceUp.
							if (mirrored != !downWasFaceUp)
								continue;

							p.setFaceUpNoListener(downWasFaceUp);
						}
					}

				} else {

					// Before locking, a move in the bottom zone starts no drag; the first move
					// above it locks the drag, sets the card face up, and passes the motion to
					// dragCard.
					if ((!locked) && outsideBottom) {
						break;
					}
					locked = true;
					card.setFaceUpNoListener(true);
					dragCard(event, seat, card);
				}
			}
			break;
		}
		return true;
	}

}
