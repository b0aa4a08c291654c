/*
 * Runs the delayed part of onCommandHook. It calls hideTopLayout when showTable is set, then
 * hideUnreadySeats when resetLayout is set, and in every case resumeApplication to end the pause
 * begun with pauseCore.
 */
package vn.talribex.apps.ionline.game;

final class ResetTask implements Runnable {

    final PokerScreen2 screen;
    private final boolean showTable;
    private final boolean resetLayout;

    ResetTask(PokerScreen2 screen, boolean showTable, boolean resetLayout) {
        this.screen = screen;
        this.showTable = showTable;
        this.resetLayout = resetLayout;
    }

    @Override
    public final void run() {
        if (showTable) {
            screen.hideTopLayout();
        }
        if (resetLayout) {
            screen.hideUnreadySeats();
        }
        PokerScreen2.resumeApplication();
    }

}
