package vn.talribex.apps.ionline.layout;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import vn.talribex.apps.ionline.host.context.BitmapLoader;
import vn.talribex.apps.ionline.model.VersionInfo;
import vn.talribex.apps.ionline.ui.AcceptCancelListener;
import vn.talribex.apps.ionline.ui.ItemListener;
import vn.talribex.apps.ionline.ui.OpenCloseListener;
import vn.talribex.apps.ionline.ui.VisibilityListener;
import vn.talribex.apps.ionline.widget.CardLayout;
import vn.talribex.apps.ionline.widget.CardLayoutManager;
import vn.talribex.apps.ionline.widget.CardLayoutPolicy;
import vn.talribex.apps.ionline.widget.DealerView;
import vn.talribex.apps.ionline.widget.SeatController;

/**
 * The cards of the betting games: each seat's hand, fanned beside its avatar and dealt from the
 * pot, and the cards shown in the middle of the table. Subclasses change the hand's size, places
 * and tilt through the protected hooks.
 */
public class PokerLayout extends InGameLayout {
	private DealerView dealerView;
	private final SparseArray<Point> positions = new SparseArray<Point>();
	/**
	 * The cards shown in the middle of the table, in the order they came.
	 */
	private final List<CardLayout> tableCards = new ArrayList<CardLayout>();

	public PokerLayout(Context context) {
		super(context);
	}

	public PokerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PokerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onDragTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * The top of the seat's hand: centred on the avatar.
	 */
	protected int getPlayerYOffset(SeatController seat, int cardHeight) {
		return seat.sit.getAvatarCenter().y - cardHeight / 2;
	}

	/**
	 * The left of the seat's card index: the hand starts right of the avatar, each card half a
	 * card after the one before.
	 */
	protected int getCardX(SeatController seat, int index, int width) {
		Point center = seat.sit.getAvatarCenter();
		return center.x + seat.sit.getAvatarWidth() / 2 + index * width / 2;
	}

	/**
	 * The card size: the player's own hand is shown large.
	 */
	protected Point getCardAreaPoint(boolean main) {
		if (main) {
			return new Point(screen.getCardWidth(), screen.getCardHeight());
		}
		return new Point(screen.getResizeCardWidth(), screen.getResizeCardHeight());
	}

	protected RelativeLayout.LayoutParams createCardParams(SeatController seat, int index, int width, int height) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.leftMargin = getCardX(seat, index, width);
		params.topMargin = getPlayerYOffset(seat, height);
		return params;
	}

	protected CardLayout createCard(BitmapLoader loader, SeatController seat) {
		return new PokerCardBackView(this, loader);
	}

	protected void applyRotation(int index, CardLayoutManager manager) {
		manager.setRotate(true);
	}

	protected void reverseCardOrder(int position, CardLayoutManager manager) {
	}

	public void onRoundStart(SeatController seat) {
	}

	public void onRoundEnd(SeatController seat) {
	}

	protected CardLayoutPolicy createCardView() {
		return new PokerRotationProvider(this);
	}

	/**
	 * The most cards a hand holds.
	 */
	protected int getCardCount() {
		return 2;
	}

	/**
	 * The seats the game uses: every seat of the table.
	 */
	protected int[] getCardSlots() {
		SparseArray<SeatController> seats = table.isActive();
		int[] slots = new int[seats.size()];
		for (int i = 0; i < slots.length; i++) {
			slots[i] = seats.keyAt(i);
		}
		return slots;
	}

	public final void setDealerView(DealerView dealerView) {
		this.dealerView = dealerView;
	}

	/**
	 * Gives every seat of the game an empty hand.
	 */
	public final void resetLayout() {
		for (int slot : getCardSlots()) {
			SeatController seat = table.getSeat(slot);
			if (seat != null) {
				if (seat.getListener() != null) {
					clearSeat(seat);
				}
				new CardLayoutManager(getContext(), this, seat, dealerView, isSingleModeActive(), positions,
						createCardView());
			}
		}
	}

	/**
	 * Shows a message by the seat, or nothing for an empty one.
	 */
	final void updateSeatTag(SeatController seat, String tag) {
		if (seat != null && !TextUtils.isEmpty(tag)) {
			seat.setStatusText(true, tag);
		}
	}

	public final void setMessage(SeatController seat, String message) {
		updateSeatTag(seat, message);
	}

	/**
	 * Removes the seat's hand at once.
	 */
	public static void clearSeat(SeatController seat) {
		moveChips(seat, null);
	}

	/**
	 * Folds the seat's hand; with no listener the cards just go.
	 */
	public static void moveChips(SeatController seat, VisibilityListener listener) {
		CardLayoutManager manager = seat.getListener();
		if (manager != null) {
			manager.foldCards(listener);
			if (listener == null) {
				removeHand(manager);
			}
		}
	}

	private static void removeHand(CardLayoutManager manager) {
		for (CardLayout card : manager.cards) {
			if (card.getParent() instanceof RelativeLayout) {
				((RelativeLayout) card.getParent()).removeView(card);
			}
		}
		manager.cards.clear();
	}

	/**
	 * Deals one card to the seat from the pot, over duration ms, and turns it face up when its
	 * value is known. The listener hears when the card leaves and when it lands; the last card
	 * shows the message by the seat. A forced card is placed at once.
	 */
	public final void dealCardToSeat(SeatController seat, VersionInfo card, long duration, String message,
			boolean first, boolean last, boolean force, OpenCloseListener listener) {
		if (listener != null) {
			listener.onOpen();
		}
		deal(seat, card, force ? 0 : duration, 0, last ? message : null, listener);
	}

	/**
	 * Deals the seat a new hand, one card after another; the listener hears when the first
	 * leaves and the last lands.
	 */
	public final void dealCards(SeatController seat, List<VersionInfo> cards, String message,
			OpenCloseListener listener) {
		clearSeat(seat);
		if (listener != null) {
			listener.onOpen();
		}
		int count = cards.size();
		for (int i = 0; i < count; i++) {
			boolean last = i == count - 1;
			deal(seat, cards.get(i), 300, i * 150L, last ? message : null, last ? listener : null);
		}
		if (count == 0 && listener != null) {
			listener.onClose();
		}
	}

	private void deal(SeatController seat, VersionInfo card, long duration, long offset, String message,
			OpenCloseListener done) {
		CardLayoutManager manager = seat.getListener();
		if (manager == null) {
			manager = new CardLayoutManager(getContext(), this, seat, dealerView, isSingleModeActive(), positions,
					createCardView());
		}
		int index = manager.cards.size();
		Point size = getCardAreaPoint(seat.sitInfo.isActive());
		CardLayout view = createCard(screen, seat);
		view.setTag(card);
		view.showCardFace(table.gameId, card.getMajor());
		view.refreshFace();
		// A known card is dealt face down and turned over when it lands.
		if (card.isFixed()) {
			view.playFlip(0, 0, false, 0f, 1f, null);
		}
		manager.addCard(view, size.x, size.y, createCardParams(seat, index, size.x, size.y));
		applyRotation(index, manager);
		if (index == getCardCount() - 1) {
			reverseCardOrder(seat.sitInfo.getCode(), manager);
		}
		Animation animation = manager.createDealAnimation(seat, manager.cards.indexOf(view),
				dealerView == null ? 0 : duration);
		animation.setStartOffset(offset);
		animation.setAnimationListener(new PokerAnimationListener(this, true, card, view, seat, true, message, done));
		view.startAnimation(animation);
	}

	/**
	 * Shows a card in the middle of the table, after delay ms and over duration ms; the listener
	 * hears when it starts and when it has been turned over.
	 */
	public final void animateCard(VersionInfo card, long delay, long duration, ItemListener listener) {
		Point size = getCardAreaPoint(false);
		CardLayout view = createCard(screen, null);
		view.setTag(card);
		view.showCardFace(table.gameId, card.getMajor());
		view.refreshFace();
		int index = tableCards.size();
		tableCards.add(view);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size.x, size.y);
		// Five cards side by side, centred above the middle of the table.
		params.leftMargin = (getWidth() - 5 * size.x) / 2 + index * size.x;
		params.topMargin = (getHeight() - screen.getLayy74()) / 2 - size.y / 2;
		addView(view, params);
		if (duration <= 0) {
			if (listener != null) {
				listener.onItemAdded(view);
				listener.onItemRemoved(view);
			}
			return;
		}
		if (card.isFixed()) {
			view.playFlip(0, 0, false, 0f, 1f, null);
		}
		view.playFlip(delay, duration, false, 0.5f, 0.5f, listener);
	}

	/**
	 * Clears the table for a new round: the hands go at once and the cards in the middle turn
	 * over and go. The round listener hears when the first starts and the last has gone; the
	 * other listener hears when the last starts and when it has gone.
	 */
	public final void showRound(OpenCloseListener listener, AcceptCancelListener round) {
		for (int slot : getCardSlots()) {
			SeatController seat = table.getSeat(slot);
			if (seat != null) {
				clearSeat(seat);
				onRoundStart(seat);
			}
		}
		int count = tableCards.size();
		if (count == 0) {
			if (listener != null) {
				listener.onOpen();
				listener.onClose();
			}
		}
		for (int i = 0; i < count; i++) {
			CardLayout card = tableCards.get(i);
			boolean last = i == count - 1;
			card.playFlip(0, 300, false, 0.5f, 0.5f, new PokerTransitionCallbacks(this, i == 0, round,
					last && listener != null, listener, last));
		}
		tableCards.clear();
	}

	/**
	 * The player's own hand is brought to the front.
	 */
	public final void markReady(SeatController seat) {
		CardLayoutManager manager = seat.getListener();
		if (manager != null) {
			SeatController.bringAllToFront(manager.cards);
		}
	}

	/**
	 * The cards in the middle are gathered: each is taken off the table with the listener told.
	 */
	public final void collectChips(ItemListener listener) {
		for (CardLayout card : tableCards) {
			if (listener != null) {
				listener.onItemAdded(card);
			}
			card.reset();
			if (listener != null) {
				listener.onItemRemoved(card);
			}
		}
		tableCards.clear();
	}
}
