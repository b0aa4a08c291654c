/*
 * Listener for seat arrangement that pauses the application and plays the deal sound when it
 * starts, then resumes the application when it finishes.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.layout.GameEventListener;
import vn.talribex.apps.ionline.sound.SoundEffects;

final class TableCallback implements GameEventListener{
	final MaubinhScreen2 parent;

	TableCallback(MaubinhScreen2 p){
		this.parent=p;
	}

	@Override
	public void onStart() {
		MaubinhScreen2.pauseApplication();
		
		SoundEffects.playDealCard();
	}

	@Override
	public void onFinish() {
		MaubinhScreen2.resumeApplication();
	}
	

}
