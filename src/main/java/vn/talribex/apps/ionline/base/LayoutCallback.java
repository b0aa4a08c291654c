package vn.talribex.apps.ionline.base;

import vn.talribex.apps.ionline.layout.GameEventListener;
import vn.talribex.apps.ionline.sound.SoundEffects;

/**
 * Game event listener that pauses the application and plays the deal-card sound on start, and
 * resumes the application on finish. The held screen is not used.
 */
final class LayoutCallback implements GameEventListener {
    final BaseScreen screen;

    LayoutCallback(BaseScreen baseScreen) {
        this.screen = baseScreen;
    }

    @Override
    public final void onStart() {
        BaseScreen.pauseApplication();
        SoundEffects.playDealCard();
    }

    @Override
    public final void onFinish() {
        BaseScreen.resumeApplication();
    }
}
