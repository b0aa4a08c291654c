/*
 * Confirm callback for action 7 when turnOffSetting is on. It disables the seat, sends the stored
 * token with openSocket, removes that token from the table, hides unused menu items and resets the
 * selection through continueGame.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;
import vn.talribex.apps.ionline.widget.SeatController;

final class TurnoffConfirmListener implements PopupCallback {

    final TienLenTable table;

    private final String cardKey;
    private final SeatController state;


    TurnoffConfirmListener(TienLenTable table, SeatController res, String sessionToken) {
        this.table = table;
        state = res;
        cardKey = sessionToken;
    }

    @Override
    public final void onAction(BaseDialog dialog) {
        state.setInteractive(false);
        CommandSender.takePacket().openSocket(cardKey);
        table.removeTokenByValue(cardKey);
        if (table.bottomMenu != null) {
            table.bottomMenu.hideUnusedItems();
        }
        table.continueGame();
    }
}
