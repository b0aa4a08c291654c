package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.layout.GameEventListener;
import vn.talribex.apps.ionline.sound.SoundEffects;

/**
 * Turn animation for shown groups. It pauses the app on start and resumes it on finish.
 */
final class PlainTurnListener implements GameEventListener {
    final GameScreen screen;
    PlainTurnListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onStart() {
        GameScreen.pauseApplication();
        SoundEffects.playDealCard();
    }
    @Override
    public final void onFinish() {
        GameScreen.resumeApplication();
    }
}
