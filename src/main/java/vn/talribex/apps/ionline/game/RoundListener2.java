/*
 * Callback for the staged-card animation started in TienLenTable.refreshMenus: onStart pauses the
 * application and plays the fire-card sound, and onFinish resumes it.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.layout.GameEventListener;
import vn.talribex.apps.ionline.sound.SoundEffects;

final class RoundListener2 implements GameEventListener {

    final TienLenTable table;

    RoundListener2(TienLenTable table) {
        this.table = table;
    }

    @Override
    public final void onStart() {
        TienLenTable.pauseApplication();
        SoundEffects.playFireCard();
    }

    @Override
    public final void onFinish() {
        TienLenTable.resumeApplication();
    }
}
