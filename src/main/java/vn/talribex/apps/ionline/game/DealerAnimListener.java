/*
 * Handles the visibility events of chips moving from one seat to the dealer in onChipTransfer.
 * onRefresh pauses. onShow clears the seat's stored value with setEndTime(0) and plays a chip
 * sound. onHide resets the dealer's shown amount, sets its winner flag and resumes.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.sound.SoundEffects;
import vn.talribex.apps.ionline.ui.VisibilityListener;
import vn.talribex.apps.ionline.widget.DealerView;
import vn.talribex.apps.ionline.widget.SeatController;

final class DealerAnimListener implements VisibilityListener {

    private final SeatController seat;
    private final DealerView dealerView;
    private final int index;
    private final long amount;
    /**
     * True when the dealer's new total that onChipTransfer passed in is above zero.
     */
    private final boolean hasWinner;
    final PokerScreen2 screen;

    DealerAnimListener(PokerScreen2 screen, SeatController seat, DealerView dealerView, int index,
    		long value, boolean hasWinner) {
        this.screen = screen;
        this.seat = seat;
        this.dealerView = dealerView;
        this.index = index;
        this.amount = value;
        this.hasWinner = hasWinner;
    }

    @Override
    public final void onShow() {
        // onChipTransfer has already put the new total on the dealer with setAmount, so the seat's
        // stored value is cleared when the fly starts.
        seat.setEndTime(0);
        SoundEffects.playChip(true, false);
    }

    @Override
    public final void onHide() {
        dealerView.resetAmount();
        dealerView.setWinner(hasWinner);
        PokerScreen2.resumeApplication();
    }

    @Override
    public final void onRefresh() {
        PokerScreen2.pauseApplication();
    }
}
