/*
 * Used by showCardsWithDelay for each card dealt to a seat when force is false. With force set, no
 * listener is made, so that deal neither pauses nor resumes.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.sound.SoundEffects;
import vn.talribex.apps.ionline.ui.OpenCloseListener;

/**
 * Brackets one card deal with pauseApplication/resumeApplication. The sound plays only when animated.
 */
final class DealListener implements OpenCloseListener {

    private final boolean animated;
    final PokerScreen2 screen;

    DealListener(PokerScreen2 screen, boolean animated) {
        this.screen = screen;
        this.animated = animated;
    }

    @Override
    public final void onOpen() {
        PokerScreen2.pauseApplication();
        if (animated) {
            SoundEffects.playDealCard();
        }
    }

    @Override
    public final void onClose() {
        PokerScreen2.resumeApplication();
    }

}
