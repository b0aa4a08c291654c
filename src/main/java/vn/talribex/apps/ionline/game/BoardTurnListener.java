/*
 * Pauses the application while a card re-layout animation runs, plays the money sound at its
 * start, and resumes the application when it finishes. GameScreen attaches it when a shown card
 * goes back to a seat.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.layout.GameEventListener;
import vn.talribex.apps.ionline.sound.SoundEffects;
import vn.talribex.apps.ionline.widget.SeatController;

final class BoardTurnListener implements GameEventListener {
    final GameScreen screen;
    private final SeatController board;
    BoardTurnListener(GameScreen screen, SeatController board) {
        this.screen = screen;
        this.board = board;
    }

    @Override
    public final void onStart() {
        GameScreen.pauseApplication();
        // The flag passed is true only when the screen's chotFlag is set and this seat's sitInfo
        // is not active.
        SoundEffects.playMoney(screen.chotFlag && !board.sitInfo.isActive());
    }
    @Override
    public final void onFinish() {
        GameScreen.resumeApplication();
    }
}
