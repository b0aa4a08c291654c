package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.layout.GameEventListener;
import vn.talribex.apps.ionline.sound.SoundEffects;

/**
 * 
 * Khi bắt đầu hoặc kết thúc chia bài sẽ ẩn hoặc hiện trạng thái của bàn chơi
 * 
 * 
 */
final class GameScreenListener implements GameEventListener {

	final GameScreen	screen;

	GameScreenListener(GameScreen screen) {
		this.screen = screen;
	}

	/**
	 * When dealing starts, the table is shown and the fire-card sound plays once. Finishing hides
	 * the table again.
	 */
	@Override
	public final void onStart() {
		GameScreen.pauseApplication();
		SoundEffects.playFireCard();
	}

	@Override
	public final void onFinish() {
		GameScreen.resumeApplication();
	}
}
