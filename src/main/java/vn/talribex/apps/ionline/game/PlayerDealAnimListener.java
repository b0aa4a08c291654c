/*
 * Handles the visibility events for each seat whose chips go to the dealer when onChipTransfer
 * collects from all seats. Only the first listener pauses in onRefresh. Only the last one resets
 * the dealer's amount, sets its winner flag and resumes in onHide, so one collection gives one
 * pause and one resume. With a single seat, one listener does both.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.sound.SoundEffects;
import vn.talribex.apps.ionline.ui.VisibilityListener;
import vn.talribex.apps.ionline.widget.DealerView;
import vn.talribex.apps.ionline.widget.MoneyPointWidget;
import vn.talribex.apps.ionline.widget.SeatController;

final class PlayerDealAnimListener implements VisibilityListener {

    private final DealerView dealer;
    private final SeatController seat;
    private final MoneyPointWidget betBar;
    private final boolean emptyBalance;
    private final boolean last;
    private final int index;
    private final long amount;
    private final boolean hasWinner;
    private final boolean first;
    final PokerScreen2 screen;

    PlayerDealAnimListener(PokerScreen2 screen, DealerView dealer, SeatController seat, MoneyPointWidget panel,
    		boolean emptyBalance, boolean last, int heartCount, long count, boolean animate, boolean first) {
        this.screen = screen;
        this.dealer = dealer;
        this.seat = seat;
        betBar = panel;
        this.emptyBalance = emptyBalance;
        this.last = last;
        index = heartCount;
        amount = count;
        // The constructor's animate argument holds whether the dealer's total is above zero.
        hasWinner = animate;
        this.first = first;
    }

    @Override
    public final void onShow() {
        // Each seat's onShow shows the dealer's winner state, clears the seat's stored value and
        // puts it on the bet bar.
        dealer.showWinner();
        seat.setEndTime(0);
        betBar.showAmount(seat.sitInfo.getEndTime());
        // emptyBalance is true when the seat had no stored value; those seats go through
        // runDelayed and play no collect sound.
        if (!emptyBalance) {
            SoundEffects.playCollectChip();
        }
    }

    @Override
	public final void onHide() {
        if (last) {
            dealer.resetAmount();
            dealer.setWinner(hasWinner);
            PokerScreen2.resumeApplication();
        }
    }

    @Override
    public final void onRefresh() {
        if (first) {
            PokerScreen2.pauseApplication();
        }
    }
}
