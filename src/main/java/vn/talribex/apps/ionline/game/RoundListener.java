/*
 * Accept/cancel listener that startRound gives to showRound: onAccept pauses the application and
 * onCancel resumes it.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.ui.AcceptCancelListener;

final class RoundListener implements AcceptCancelListener {

    final PokerScreen2 screen;

    RoundListener(PokerScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onAccept() {
        PokerScreen2.pauseApplication();
    }

    @Override
    public final void onCancel() {
        PokerScreen2.resumeApplication();
    }
}
