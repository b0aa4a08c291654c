package vn.talribex.apps.ionline.layout;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import vn.talribex.apps.ionline.host.context.BitmapLoader;
import vn.talribex.apps.ionline.model.VersionInfo;
import vn.talribex.apps.ionline.widget.CardLayout;
import vn.talribex.apps.ionline.widget.CardLayoutManager;
import vn.talribex.apps.ionline.widget.SeatController;

/**
 * The three-card betting table: the player's own cards show the "bc" back, the others "pk_bc".
 */
public class ChickenTenLayout extends PokerLayout {
	private static final int CARDS = 3;

	public ChickenTenLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final CardLayout createCard(BitmapLoader loader, SeatController seat) {
		return new ChickenTenCardView(this, loader, seat);
	}

	@Override
	protected final int getCardCount() {
		return CARDS;
	}

	/**
	 * True once the seat holds all its cards.
	 */
	public static boolean isLastTurn(SeatController seat) {
		CardLayoutManager manager = seat.getListener();
		return manager != null && manager.cards.size() >= CARDS;
	}

	/**
	 * The cards the seat holds, in order.
	 */
	public static List<VersionInfo> getCardsOf(SeatController seat) {
		List<VersionInfo> cards = new ArrayList<VersionInfo>();
		CardLayoutManager manager = seat.getListener();
		if (manager != null) {
			for (CardLayout card : manager.cards) {
				cards.add(card.getCardState());
			}
		}
		return cards;
	}

	/**
	 * The seat's last card, or null for an empty hand.
	 */
	public static CardLayout findLastCard(SeatController seat) {
		CardLayoutManager manager = seat.getListener();
		return manager == null || manager.cards.isEmpty() ? null : manager.cards.lastElement();
	}
}
