package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.layout.GameEventListener;
import vn.talribex.apps.ionline.sound.SoundEffects;

/**
 * Turn animation for shown groups. It calls prepareTurn on start and finishTurn on finish.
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
