/*
 * Handles the visibility events of the chip fly that handleCommand starts for a bet. onShow plays
 * a chip sound, onRefresh shows the bet bar, and onHide writes the seat's stored value into the
 * bar and steps its coins.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.sound.SoundEffects;
import vn.talribex.apps.ionline.ui.VisibilityListener;
import vn.talribex.apps.ionline.widget.MoneyPointWidget;
import vn.talribex.apps.ionline.widget.SeatController;

final class BetAnimListener implements VisibilityListener {

    private final MoneyPointWidget betBar;
    private final SeatController seat;
    private final int amountIndex;
    private final long amount;
    final PokerScreen2 screen;

    BetAnimListener(PokerScreen2 screen, MoneyPointWidget betBar, SeatController seat, int amountIndex, long amount) {
        this.screen = screen;
        this.betBar = betBar;
        this.seat = seat;
        this.amountIndex = amountIndex;
        this.amount = amount;
    }

    @Override
    public final void onShow() {
        SoundEffects.playChip(true, false);
    }

    @Override
    public final void onHide() {
        // Reads the value that handleCommand raised with setEndTime just before the fly, so the
        // bar shows the seat's total including this bet.
        final long amount = seat.sitInfo.getEndTime();
        betBar.showAmount(amount);
        betBar.stepCoins(true);
    }

    @Override
    public final void onRefresh() {
        betBar.show();
    }
}
