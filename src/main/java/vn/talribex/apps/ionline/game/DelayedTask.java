/*
 * Runnable posted by runDelayed that calls the listener's onHide after the delay, ending the show
 * and hide sequence when there is no animation.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.ui.VisibilityListener;

final class DelayedTask implements Runnable {

    private final VisibilityListener callback;
    final PokerScreen2 screen;

    DelayedTask(PokerScreen2 screen, VisibilityListener callback) {
        this.screen = screen;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Any exception from onHide is caught and dropped here.
        try {
            callback.onHide();
        } catch (Exception _ex) {
        }
    }

}
