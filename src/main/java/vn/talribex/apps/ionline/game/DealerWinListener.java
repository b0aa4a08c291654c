/*
 * Handles the visibility events of chips flying from the dealer to a winning seat. onRefresh
 * pauses, and onShow resets the dealer's shown amount and plays the collect sound. onHide
 * refreshes the seat balance, steps and hides its coins, hides the dealer's winner state once the
 * dealer holds nothing, and then resumes.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.sound.SoundEffects;
import vn.talribex.apps.ionline.ui.VisibilityListener;
import vn.talribex.apps.ionline.widget.DealerView;
import vn.talribex.apps.ionline.widget.SeatController;

final class DealerWinListener implements VisibilityListener {

    private final DealerView dealer;
    private final SeatController seat;
    private final int index;
    /**
     * Holds the dealer's remaining total from onChipTransfer; stepCoins gets true only when it is
     * above zero.
     */
    private final long amount;
    final PokerScreen2 screen;

    DealerWinListener(PokerScreen2 screen, DealerView drawerBar, SeatController seatController, int index, long x) {
        this.screen = screen;
        dealer = drawerBar;
        seat = seatController;
        this.index = index;
        amount = x;
    }

    @Override
    public final void onShow() {
        dealer.resetAmount();
        SoundEffects.playCollectChip();
    }

    @Override
    public final void onHide() {
        seat.refreshBalance();
        seat.sitPanel.stepCoins(amount > 0);
        seat.sitPanel.hideCoins();
        String message = "money on dealer: " + dealer.getAmount();
        // getAmount is read when the fly hides, so the winner marker goes only if the dealer is
        // empty at that moment.
        if (dealer.getAmount() == 0) {
            dealer.hideWinner();
        }
        PokerScreen2.resumeApplication();
    }

    @Override
    public final void onRefresh() {
        PokerScreen2.pauseApplication();
    }

}
