/*
 * Status listener for a card layout: on open it pauses the application and plays the deal-card
 * sound. On close it resets the card layout before resuming the application, so the reset is done
 * by the time the application runs again.
 */
package vn.talribex.apps.ionline.base;

import vn.talribex.apps.ionline.listener.StatusListener;
import vn.talribex.apps.ionline.sound.SoundEffects;
import vn.talribex.apps.ionline.widget.CardLayout;

final class WidgetCallback implements StatusListener {
    final BaseScreen screen;
    private final CardLayout widget;

    WidgetCallback(BaseScreen baseScreen, CardLayout cardLayout) {
        this.screen = baseScreen;
        this.widget = cardLayout;
    }

    @Override
    public final void onOpen() {
        BaseScreen.pauseApplication();
        SoundEffects.playDealCard();
    }

    @Override
    public final void onClose() {
        this.widget.reset();
        BaseScreen.resumeApplication();
    }
}
