/*
 * Wraps the optional OpenCloseListener given to dealActionsWithCallback. Its onOpen and onClose
 * are forwarded to that listener only when it is not null, and onOpen also plays the card-flip
 * sound after the wrapped call returns.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.sound.SoundEffects;
import vn.talribex.apps.ionline.ui.OpenCloseListener;

final class DealCompleteListener implements OpenCloseListener {

    private final OpenCloseListener callback;
    final PokerScreen2 screen;

    DealCompleteListener(PokerScreen2 screen, OpenCloseListener callback) {
        this.screen = screen;
        this.callback = callback;
    }

    @Override
    public final void onOpen() {
        if (callback != null) {
            callback.onOpen();
        }
        SoundEffects.playFlipCard();
    }

    @Override
    public final void onClose() {
        if (callback != null) {
            callback.onClose();
        }
    }

}
