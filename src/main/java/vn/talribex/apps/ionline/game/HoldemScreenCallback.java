/*
 * Pauses the application and starts the looping card sound when a dealt Holdem card opens, and
 * resumes the application when it closes.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.sound.SoundEffects;
import vn.talribex.apps.ionline.ui.OpenCloseListener;

final class HoldemScreenCallback implements OpenCloseListener {

	final HoldemScreen	screen;

	HoldemScreenCallback(HoldemScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onOpen() {
		HoldemScreen.pauseApplication();
		SoundEffects.startFireCardLoop();
	}

	@Override
	public final void onClose() {
		HoldemScreen.resumeApplication();
	}
}
