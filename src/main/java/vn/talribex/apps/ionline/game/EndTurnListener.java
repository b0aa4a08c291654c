/*
 * Pauses the application while a group re-layout animation runs, plays the fly-card sound at its
 * start, and resumes it on finish. GameScreen uses it after a ranking command.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.layout.GameEventListener;
import vn.talribex.apps.ionline.sound.SoundEffects;

final class EndTurnListener implements GameEventListener {
    final GameScreen screen;
    EndTurnListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onStart() {
        GameScreen.pauseApplication();
        SoundEffects.playFlyCard();
    }
    @Override
    public final void onFinish() {
        GameScreen.resumeApplication();
    }
}
