/*
 * Open/close listener that hideTopLayout passes to startRound. It plays the deal-card sound on
 * open and does nothing on close, so it never pauses or resumes.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.sound.SoundEffects;
import vn.talribex.apps.ionline.ui.OpenCloseListener;

final class ResetListener implements OpenCloseListener {

    final PokerScreen2 screen;

    ResetListener(PokerScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onOpen() {
        SoundEffects.playDealCard();
    }

    @Override
    public final void onClose() {
    }
}
