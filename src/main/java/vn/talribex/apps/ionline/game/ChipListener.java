/*
 * Brackets the chip move started in onCommandDefault: onRefresh pauses the application, onHide
 * resumes it, and onShow does nothing.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.ui.VisibilityListener;

final class ChipListener implements VisibilityListener {

    final PokerScreen2 screen;

    ChipListener(PokerScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onHide() {
        PokerScreen2.resumeApplication();
    }

    @Override
    public final void onRefresh() {
        PokerScreen2.pauseApplication();
    }
}
