package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.layout.GameEventListener;
import vn.talribex.apps.ionline.sound.SoundEffects;
import vn.talribex.apps.ionline.widget.SeatController;

/**
 * Turn animation after an eaten card returns. The money sound depends on the latched flag and
 * whose seat it is.
 */
final class BoardTurnListener implements GameEventListener {
    final GameScreen screen;
    private final SeatController board;
    BoardTurnListener(GameScreen screen, SeatController board) {
        this.screen = screen;
        this.board = board;
    }

    @Override
    public final void onStart() {
        screen.prepareTurn();
        // Plays only when chotFlag is set and the board is not the own seat.
        SoundEffects.playMoney(screen.chotFlag && !board.sitInfo.isOwnSeat());
    }
    @Override
    public final void onFinish() {
        screen.finishTurn();
    }
}
