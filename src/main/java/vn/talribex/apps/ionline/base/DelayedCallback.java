/*
 * Plays the fire-card sound and pauses the application when the game event starts, then on finish
 * posts a DelayedRunnable that resumes it.
 */
package vn.talribex.apps.ionline.base;

import vn.talribex.apps.ionline.layout.GameEventListener;
import vn.talribex.apps.ionline.sound.SoundEffects;

final class DelayedCallback implements GameEventListener {

    final BaseScreen owner;

    private final long delayMillis;

    DelayedCallback(BaseScreen owner, long delayMillis) {
        this.owner = owner;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void onStart() {
        SoundEffects.playFireCard();
        BaseScreen.pauseApplication();
    }

    @Override
    public final void onFinish() {
        // The pause therefore lasts delayMillis past the event's end, timed on the owner's
        // handler.
        this.owner.getHandler().postDelayed(new DelayedRunnable(this), this.delayMillis);
    }
}
